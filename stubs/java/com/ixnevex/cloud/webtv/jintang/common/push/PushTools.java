// Stand-in (not rebuilt) for the push service of the larger program: binding and unbinding the
// account are ignored.
package com.ixnevex.cloud.webtv.jintang.common.push;

public class PushTools {

    public static void unBindAccount() {
    }
}
