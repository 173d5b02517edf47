package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;

import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvnnexxid.utils.CurrencyFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void preferencesKeepValuesAcrossInstances() {
        new GVNPreferences(RuntimeEnvironment.getApplication()).saveUserProfile("{\"uid\":\"c1\"}");
        assertEquals("{\"uid\":\"c1\"}", new GVNPreferences(RuntimeEnvironment.getApplication()).loadUserProfile());
    }

    @Test
    public void currencyGroupsThousandsAndRoundsHalfEven() {
        assertEquals("1,234,567", CurrencyFormat.roundCurrency(1234567d));
        assertEquals("2", CurrencyFormat.roundCurrency(2.5));
        assertEquals(" -1,500", CurrencyFormat.roundCurrency(-1500d));
    }
}
