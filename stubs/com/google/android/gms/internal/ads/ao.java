// Stand-in for the ads SDK's mediation adapter creator (shrunk ao).
package com.google.android.gms.internal.ads;

public class ao {
}
