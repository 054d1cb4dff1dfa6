package garvidor.companyapp.training.Base_Partion.Blog.BlogSingle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_BlogSingle extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getClass().getSimpleName());
    }
}
