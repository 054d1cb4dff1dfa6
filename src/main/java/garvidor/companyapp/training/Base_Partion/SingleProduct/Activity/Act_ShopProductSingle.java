package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Act_ShopProductSingle extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getClass().getSimpleName());
    }
}
