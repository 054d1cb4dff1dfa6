package garvidor.companyapp.training.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import garvidor.companyapp.training.BaseModel.Obj_Data;

/**
 * Helpers the course and offline lists call.
 */
public class ListItemHelper {

    /**
     * Size in bytes of the item's file, as the server gives it.
     */
    public static long fileSize(Obj_Data item) {
        // A size that is null or not a whole number throws NumberFormatException.
        return Long.parseLong(item.getFile().getSize());
    }

    /**
     * The same image request with rounded corners of this radius.
     */
    public static RequestBuilder<Drawable> roundedCorners(int radius, RequestBuilder<Drawable> builder) {
        // Returns the given builder with the transform applied.
        return builder.transform(new RoundedCorners(radius));
    }
}
