package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Plain screen until the issue that builds it lands.
public class Dialog_Codeoffe_wallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Dialog_Codeoffe_wallet");
    }
}
