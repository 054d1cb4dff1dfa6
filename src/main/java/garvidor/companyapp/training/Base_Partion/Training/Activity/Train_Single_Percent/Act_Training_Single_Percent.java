package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder screen: opens and shows its title; the issue that owns it writes the real screen.
 */
public class Act_Training_Single_Percent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Act_Training_Single_Percent");
    }
}
