package com.belneren.mexueteacher.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.publisher.element.PicElement;
import com.belneren.mexueteacher.publisher.elementView.PicElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The publisher's picture part: the pictures a picker returns ("select_result") are added to the
 * element and drawn by its view with the "add" cell after them; the add cell asks the screen for
 * the picker (event 16389) with the pictures already chosen; the preview's answer (event 28674,
 * "urls") replaces the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PicElementViewTest {

    @Test
    public void pickedPicturesReachTheGridAndPreviewReplacesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PicElement element = new PicElement();
        element.init(activity);
        PicElementView view = new PicElementView(activity);
        final ArrayList<Integer> events = new ArrayList<>();
        final ArrayList<Bundle> bundles = new ArrayList<>();
        view.addElementViewEventListener((code, bundle) -> {
            events.add(code);
            bundles.add(bundle);
        });
        view.bindElement(element);
        GridView grid = (GridView) view.findViewById(R.id.growth_send_pic);

        Intent picked = new Intent();
        picked.putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg")));
        element.update(picked);
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), element.getResultList());
        assertEquals("two pictures and the add cell", 3, grid.getAdapter().getCount());

        // the add cell opens the picker through the screen, with the pictures already chosen
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.show_image_picture).performClick();
        assertEquals(Integer.valueOf(16389), events.get(0));
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), bundles.get(0).getStringArrayList("pic_selection_list"));

        // a result without the list changes nothing; the preview's list replaces the selection
        element.update(new Intent());
        assertEquals(2, element.getResultList().size());
        Intent preview = new Intent();
        preview.putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("/b.jpg")));
        element.update(28674, preview);
        assertEquals(Arrays.asList("/b.jpg"), element.getResultList());
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(grid.getAdapter().getItem(0));
    }
}
