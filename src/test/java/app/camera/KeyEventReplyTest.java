/*
 * Drives a reply adapter made of two nested MultiCallback objects around a list-backed key event
 * handler, feeds it three replies, and checks in order the booleans the handler receives.
 */
package app.camera;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyEventReplyTest {
    // Only a boolean "handled" true marks the key event handled.
    @Test
    public void keyEventReplySetsHandled() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        MultiCallback reply = new MultiCallback(0, new MultiCallback(0, (scanner.KeyEventHandler) handled::add));
        reply.reply(new JSONObject("{\"handled\":true}"));
        reply.reply(null);
        reply.reply(new JSONObject("{\"handled\":\"yes\"}"));
        // There is one entry per reply: the null reply and the string "yes" still reach the
        // handler, each as false.
        assertEquals(List.of(true, false, false), handled);
    }
}
