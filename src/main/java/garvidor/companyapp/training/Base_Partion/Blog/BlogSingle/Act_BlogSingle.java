package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// Plain screen until the issue that builds it lands.
public class Act_BlogSingle extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Act_BlogSingle");
    }
}
