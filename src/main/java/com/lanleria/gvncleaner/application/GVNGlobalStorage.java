/*
 * Keeps session data in one process-wide instance created lazily by getInstance. The profile is
 * held in memory and also saved as JSON in GVNPreferences, so getProfile and getUser can rebuild
 * it from storage when the field is null. Most getters hand out clones so that callers cannot
 * change the stored objects. User, user settings and avatar are all read from and written into
 * that one profile object.
 */
package com.lanleria.gvncleaner.application;

import com.google.gson.Gson;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Current;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.model.usual.user.User;
import com.lanleria.gvnnexxid.model.usual.setting.ConfigSetting;
import com.lanleria.gvnnexxid.model.usual.setting.UserSetting;
import com.lanleria.gvnnexxid.network.model.common.NexIDUser;
import com.lanleria.gvnnexxid.utils.LogUtils;

/**
 * Store global vars and data.
 * **/

public class GVNGlobalStorage {

//  Using Shared Preferences to save useful data
    private GVNPreferences appPreferences;

//  Store latest temp access TOKEN
    public String tempToken;



    public Current current;

//  Singleton instance
    private static GVNGlobalStorage instance;

    /**
     * Synchronized so that concurrent first calls create one instance; the preferences helper is
     * built from the application context only on that first call.
     */
    public static synchronized GVNGlobalStorage getInstance()
    {

        if(instance == null)
        {
            instance = new GVNGlobalStorage();
            instance.appPreferences = new GVNPreferences(GVNApplication.getInstance());
        }

        return instance;
    }

    private NexIDUser nexIDUserInfo;
    private Profile profile;
    private ConfigSetting configSetting;

//  Number of unread notifications
    public int notificationUnread = 0;

    public void setNexIDUserInfo(NexIDUser nexIDUserInfo)
    {
        this.nexIDUserInfo = nexIDUserInfo;
    }

    /**
     * Returns null when nothing is set or when cloning throws.
     */
    public NexIDUser getNexIDUserInfo() {

        NexIDUser nexIDUserInfoTemp = null;

        if(nexIDUserInfo != null)
        {
            try {
                nexIDUserInfoTemp = (NexIDUser)nexIDUserInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return nexIDUserInfoTemp;
    }

    /**
     * Writes to storage before updating memory. A null profile is stored as the JSON text "null",
     * which getProfile later parses back to null.
     */
    public void setProfile(Profile profile)
    {
        GVNPreferences preferences = new GVNPreferences(GVNApplication.getInstance());
        preferences.saveUserProfile(new Gson().toJson(profile));
        this.profile = profile;
    }

    public Profile getProfile()
    {
        Profile profileTemp = null;

        if(this.profile != null)
        {
            try {
                profileTemp = (Profile)this.profile.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // loadUserProfile returns "" when nothing was ever saved, so that case skips parsing.
            if(!new GVNPreferences(GVNApplication.getInstance()).loadUserProfile().equals(""))
            {
                LogUtils.log("profile: "+new GVNPreferences(GVNApplication.getInstance()).loadUserProfile().toString());
                this.profile = new Gson().fromJson(new GVNPreferences(GVNApplication.getInstance()).loadUserProfile().toString(), Profile.class);
                if(this.profile != null)
                {
                    // On this path the cached instance itself is returned, not a clone.
                    profileTemp = this.profile;
                }
            }
        }

        return profileTemp;
    }

    public void setUser(User user)
    {
        // Replaces the user only when a profile with a non-null user is already in memory; no
        // profile is loaded from storage here, and the change is saved through setProfile.
        if(profile != null)
        {
            if(profile.user != null)
            {
                profile.user = user;
                setProfile(profile);
            }
        }
    }

    public User getUser()
    {
        User userTemp = null;

        if(profile != null)
        {
            if(profile.user != null)
            {
                try {
                    userTemp = (User)profile.user.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // This branch fills the profile field as a side effect, so later calls use memory.
            if(!new GVNPreferences(GVNApplication.getInstance()).loadUserProfile().equals(""))
            {
                profile = new Gson().fromJson(new GVNPreferences(GVNApplication.getInstance()).loadUserProfile().toString(), Profile.class);
                if(profile != null)
                {
                    if(profile.user != null)
                    {
                        try {
                            userTemp = (User)profile.user.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return userTemp;
    }

//  Set user settings
    public void setUserSetting(UserSetting userSetting)
    {
        if(profile != null)
        {
            profile.userSettings = userSetting;
        }
    }

//  Get user settings
    public UserSetting getUserSetting()
    {
        UserSetting userSettingTemp = null;

        if(profile != null)
        {
            if(profile.user != null)
            {
                // Returns null unless a profile, its user and its settings are all present; unlike
                // getUser, this method does not load the profile from storage.
                if(profile.userSettings != null)
                {
                    try {
                        userSettingTemp = (UserSetting)profile.userSettings.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return userSettingTemp;
    }

    public String getAvatarUrl()
    {
        String avatarUrl = "";

        // Requires profile and profile.user to be non-null. getUser loads the stored profile
        // when none is in memory.
        getUser();
        try {
            avatarUrl = ((User)profile.user.clone()).avatar;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl)
    {
        // Loads the profile when needed, then changes the user in memory only; profile.user must
        // be non-null after that call.
        getUser();
        profile.user.avatar = avatarUrl;
    }

//  Set config setting
    public void setConfigSetting(ConfigSetting configSetting)
    {
        this.configSetting = configSetting;
    }

//  Get config setting
    public ConfigSetting getConfigSetting()
    {
        ConfigSetting configSettingTemp = null;
        if(this.configSetting != null)
        {
            try {
                configSettingTemp = (ConfigSetting)this.configSetting.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return configSettingTemp;
    }

    /**
     * Clears the settings, then the user, then saves a null profile to storage and memory.
     */
    public void resetData() {
        setUserSetting(null);
        setUser(null);
        setProfile(null);
    }
}
