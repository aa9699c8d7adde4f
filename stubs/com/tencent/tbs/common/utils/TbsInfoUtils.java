// Stand-in for the host's build-info helper: the host's QUA2 string.
package com.tencent.tbs.common.utils;

import com.tencent.tbs.tbsshell.partner.hercules.HostService;

public class TbsInfoUtils {
    public static String getQUA2() {
        return HostService.current().getQUA2_V3();
    }
}
