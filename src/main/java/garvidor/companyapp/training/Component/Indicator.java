package garvidor.companyapp.training.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marks the file that is playing in a list; shown or hidden by the list.
 */
public class Indicator extends View {

    /**
     * Adds nothing to View. The two constructors let it be created both in code and from layout
     * XML.
     */
    public Indicator(Context context) {
        super(context);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
