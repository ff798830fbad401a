/*
 * Tests the topic list adapter inside a Robolectric activity, where setUp hosts a RecyclerView
 * with a linear layout manager and the adapter. show parses a JSON array with Gson into TopicData
 * rows and idles the main looper so the rows get bound and laid out, and the helpers then read
 * views by row position. Work that finishes later, such as image loading and unfollow requests, is
 * awaited with runUntil. The unfollow test starts a local HTTP server, JzServer, which answers
 * code 0 only when it deletes a topic id it still follows.
 */
package com.lormevio.accounting.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormevio.accounting.R;
import com.lormevio.accounting.data.TopicData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.JzServer;

@RunWith(RobolectricTestRunner.class)
public class TopicFocusAdapterTest {
    private Activity activity;
    private RecyclerView list;
    private TopicFocusAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter = new TopicFocusAdapter(activity);
        list.setAdapter(adapter);
    }

    private void show(String topicsJson) {
        adapter.setData(Arrays.asList(new Gson().fromJson(topicsJson, TopicData[].class)));
        idle();
    }

    /**
     * Twenty milliseconds of looper time is enough to run posted tasks such as layout passes.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until done, for at most about two seconds. */
    private boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 100 rounds, and each round advances the looper clock 100 ms.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling only advances the looper's clock, so this real sleep gives other threads time
            // to finish and post their results.
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private View view(int row, int id) {
        // The row is a child index, which matches the adapter position only while every row is on
        // screen.
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    @Test
    public void rowsShowTopicsAndImagesFollowTheirAspectRatio() throws Exception {
        // A 40 by 20 image has a 2:1 aspect ratio, so a view 400 wide should get height 200.
        File png = File.createTempFile("topic", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        show("[{topicId:'1',title:'T1',content:'C1',commentCount:4,followCount:9,imageUrl:'" + Uri.fromFile(png) + "'},"
                + "{topicId:'2',title:'T2',content:'C2',commentCount:0,followCount:1}]");
        assertEquals("T1", text(0, R.id.item_tv_title));
        assertEquals("C1", text(0, R.id.item_tv_context));
        assertEquals("4", text(0, R.id.item_tv_comment));
        assertEquals("9", text(0, R.id.item_tv_attention));
        assertEquals("T2", text(1, R.id.item_tv_title));
        ImageView image = (ImageView) view(0, R.id.item_iv_topic);
        assertTrue(runUntil(() -> image.getLayoutParams().height > 0));
        assertEquals(image.getWidth() / 2, image.getLayoutParams().height);
        // A topic without imageUrl keeps WRAP_CONTENT and gets no drawable.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view(1, R.id.item_iv_topic).getLayoutParams().height);
        assertNull(((ImageView) view(1, R.id.item_iv_topic)).getDrawable());
    }

    @Test
    public void shareOpensTheSystemShareSheetWithTitleContentAndLink() {
        show("[{topicId:'1',title:'T1',content:'C1',shareUrl:'http://share/1'}]");
        view(0, R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C1\nhttp://share/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unfollowRemovesTheRowOnlyWhenTheServerForgetsTheTopic() throws Exception {
        // The server must use the port from the app's base URL so the adapter's requests reach it.
        int port = Uri.parse(activity.getString(R.string.api_base_url)).getPort();
        // Ids 1 and 2 are followed and 3 is not, so deleting 3 answers code 404.
        JzServer server = new JzServer(port, Arrays.asList("1", "2"));
        try {
            show("[{topicId:'1',title:'T1'},{topicId:'3',title:'T3'}]");
            view(0, R.id.item_iv_attention).performClick();
            assertTrue(runUntil(() -> adapter.getItemCount() == 1));
            assertFalse(server.getFollowed().contains("1"));
            assertTrue(server.getFollowed().contains("2"));
            // Idling lets the layout settle after the removal, so row 0 now shows T3.
            idle();
            assertEquals("T3", text(0, R.id.item_tv_title));

            view(0, R.id.item_iv_attention).performClick();
            // The server never followed topic 3, so the row stays and runUntil gives up after its
            // 100 rounds.
            assertFalse(runUntil(() -> adapter.getItemCount() == 0));
        } finally {
            server.stop();
        }
        // With the server stopped, the request cannot connect, and the row still stays.
        view(0, R.id.item_iv_attention).performClick();
        assertFalse(runUntil(() -> adapter.getItemCount() == 0));
        assertEquals("T3", text(0, R.id.item_tv_title));
    }
}
