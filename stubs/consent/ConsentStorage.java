// Stand-in for the consent SDK's storage: the "consent_sdk" preferences (key "consent_status").
package consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentStorage {
    public final SharedPreferences preferences;

    public ConsentStorage(Context context) {
        preferences = context.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE);
    }
}
