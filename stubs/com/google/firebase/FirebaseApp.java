// Stand-in for Firebase's FirebaseApp, which is not served here: there is nothing to set up for the
// in-memory database in this package.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return instance;
    }
}
