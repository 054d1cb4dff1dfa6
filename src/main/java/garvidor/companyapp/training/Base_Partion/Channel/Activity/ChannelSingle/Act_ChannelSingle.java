package garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** A screen the app opens whose content is not part of this code; it shows its title. */
public class Act_ChannelSingle extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the class name as the title. No layout is set, so the screen is empty.
        setTitle("Act_ChannelSingle");
    }
}
