package com.melvalia.video.ofwhatsapp.pstr;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Package-prefixed permission name used for GCM message delivery to this app.
         */
        public static final String C2D_MESSAGE = "com.melvalia.video.ofwhatsapp.pstr.permission.C2D_MESSAGE";
    }
}
