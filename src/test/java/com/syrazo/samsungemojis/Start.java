/*
 * Launches MainActivity as the launcher would, opens Promotions through its Apps button and draws
 * each whole window into a PNG named after its class. It asserts nothing, so it fails only if
 * launching, drawing or writing throws.
 */
package com.syrazo.samsungemojis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.FileOutputStream;

/** The start: the launched MainActivity, then Promotions, drawn to target/. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        MainActivityTest.click(main, "Apps");
        Intent promotions = shadowOf(main).getNextStartedActivity();
        for (Activity activity : new Activity[] {main, Robolectric.buildActivity(Promotions.class, promotions).setup().get()}) {
            View root = activity.getWindow().getDecorView();
            // After setup the decor view has its laid-out size, so the bitmap matches the window;
            // a zero size would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // getLocalClassName gives the name relative to the package, here MainActivity and
            // Promotions. The target folder must already exist.
            try (FileOutputStream out = new FileOutputStream("target/" + activity.getLocalClassName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
