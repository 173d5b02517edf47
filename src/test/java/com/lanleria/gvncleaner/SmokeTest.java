package com.lanleria.gvncleaner;

import static org.junit.Assert.assertNotNull;

import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void signInReachesHome() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        assertNotNull(home);
    }
}
