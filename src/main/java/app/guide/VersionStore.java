/*
 * Stores one resource version per resource type as a Gson JSON string in PrefUtil. getVersion and
 * setVersion share the key "RES_VER_" plus the enum constant's name, so renaming a constant loses
 * the version stored under it.
 */
package app.guide;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.shield.entity.AppEntity;

import mobi.norlevio.browserlibrary.LibConstants;

/**
 * The version of each downloaded resource, kept in PrefUtil as JSON under "RES_VER_" + type.
 */
public class VersionStore {

    private final Context context;

    VersionStore(Context context) {
        this.context = context;
    }

    /**
     * Null when nothing is stored, unless orEmpty asks for a version 0 in its place.
     */
    public AppEntity.ResourceVersion getVersion(LibConstants.ResourceType type, boolean orEmpty) {
        String json = PrefUtil.getString(context, "RES_VER_" + type.name(), null);
        AppEntity.ResourceVersion version = json == null ? null : new Gson().fromJson(json, AppEntity.ResourceVersion.class);
        // With nothing stored, orEmpty true gives a new ResourceVersion and false gives null. A
        // stored value is returned either way.
        return version == null && orEmpty ? new AppEntity.ResourceVersion() : version;
    }

    public void setVersion(LibConstants.ResourceType type, AppEntity.ResourceVersion version) {
        PrefUtil.putString(context, "RES_VER_" + type.name(), new Gson().toJson(version));
    }
}
