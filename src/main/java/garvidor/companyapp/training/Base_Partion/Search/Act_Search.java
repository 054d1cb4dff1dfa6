package garvidor.companyapp.training.Base_Partion.Search;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Search extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getClass().getSimpleName());
    }
}
