package ch.pelriren.ub;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

/** The push token a regular start sends to the portal. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @After
    public void tearDown() {
        Host.offline();
    }

    @Test
    public void regularStartPostsTheTokenToThePortal() throws Exception {
        PortalServer portal = Host.portal();
        Host.online();
        portal.tokenPosts.clear();
        Host.launch();
        // Volley sends on its own threads.
        for (int i = 0; i < 40 && portal.tokenPosts.isEmpty(); i++) {
            Host.settle();
        }
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // (an earlier start's request may arrive too, with the same token)
        assertEquals(Collections.singleton(Collections.singletonMap("token", token)), new HashSet<>(portal.tokenPosts));
    }
}
