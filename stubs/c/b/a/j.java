// Stand-in for the image-loading library that the app calls by its minified names, which no served
// package has: j.b(context).a(drawableId).a(imageView) puts that drawable in that view.
package c.b.a;

import android.content.Context;
import android.widget.ImageView;

public class j {
    private final Context context;
    private int resource;

    private j(Context context) {
        this.context = context;
    }

    public static j b(Context context) {
        return new j(context);
    }

    public j a(int drawableId) {
        resource = drawableId;
        return this;
    }

    public void a(ImageView view) {
        view.setImageDrawable(context.getDrawable(resource));
    }
}
