package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: the demo app starts from its manifest, init finishes, the main screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndInitSucceeds() throws Exception {
        MainActivity main = Demo.start();
        String screen = Demo.screen(main);
        System.out.println(screen);
        // The screen is the assertion message, so a failure shows what was drawn.
        assertTrue(screen, screen.contains("[button] 登录") && screen.contains("[button] 支付"));
    }
}
