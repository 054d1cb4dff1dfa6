package garvidor.companyapp.training.Base_Partion.Category_SIngle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder screen: opens and shows its title; the issue that owns it writes the real screen.
 */
public class Act_Category_Single extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Act_Category_Single");
    }
}
