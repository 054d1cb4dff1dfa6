package garvidor.companyapp.training.Base_Partion.Offline;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Offline_Train extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Act_Offline_Train");
    }
}
