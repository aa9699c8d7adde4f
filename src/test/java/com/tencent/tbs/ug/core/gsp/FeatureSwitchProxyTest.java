/*
 * Checks how FeatureSwitchProxy reads a boolean switch from the host's values, falling back to a
 * per-host array of defaults.
 */
package com.tencent.tbs.ug.core.gsp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.tbs.TestHost;
import com.tencent.tbs.tbsshell.partner.hercules.HostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureSwitchProxyTest {
    /** The host's 0 and 1 decide; any other value falls back to this host's slot of the defaults. */
    @Test
    public void hostValueDecidesElseThePerHostDefault() {
        Context context = RuntimeEnvironment.getApplication();
        HostService host = TestHost.start();
        host.switches.put("off", "0");
        host.switches.put("on", "1");
        host.switches.put("other", "2");
        FeatureSwitchProxy proxy = FeatureSwitchProxy.getInstance(context);
        // The two arrays are opposite in every slot, with slot 0 true in trueHere and false in
        // falseHere. Since "other" gives true with trueHere and "unset" gives false with
        // falseHere, this host reads slot 0.
        boolean[] trueHere = {true, false, false, false, false, false};
        boolean[] falseHere = {false, true, true, true, true, true};

        assertFalse(proxy.getSwitchBoolean("off", trueHere));
        assertTrue(proxy.getSwitchBoolean("on", falseHere));
        assertTrue(proxy.getSwitchBoolean("other", trueHere));
        assertFalse(proxy.getSwitchBoolean("unset", falseHere));
    }
}
