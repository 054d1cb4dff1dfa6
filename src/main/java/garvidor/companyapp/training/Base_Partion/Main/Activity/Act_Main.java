package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Act_Main");
    }
}
