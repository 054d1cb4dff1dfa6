package garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Training_Single_Percent extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getClass().getSimpleName());
    }
}
