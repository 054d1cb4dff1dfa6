package garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumList;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_Forum extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getClass().getSimpleName());
    }
}
