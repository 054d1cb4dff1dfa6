package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import garvidor.companyapp.training.BaseModel.Obj_Slider;

public class Act_Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Act_Main");
    }

    // Called by CourseNew's MultiTargetClickListener; the home screen's banners are not built yet.
    public static void onBannerClick(Act_Main target, Obj_Slider item, View view) {
    }
}
