/*
 * Checks that the API entities survive their two transports: a parental-control result written to
 * a Parcel and read back, and JSON-RPC replies read through Utilities.createGson().
 */
package com.mivino.applibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.mivino.applibrary.api.entities.GetParentalControlResult;
import com.mivino.applibrary.api.entities.GetSystemResponse;
import com.mivino.applibrary.api.entities.LoginResponse;
import com.mivino.applibrary.api.entities.ParentalControlResultPlan;
import com.mivino.applibrary.api.entities.ParentalControlResultPlanDaily;
import com.mivino.applibrary.api.entities.ParentalControlResultPlanWeekly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Parcel needs the Robolectric runner when the test runs off a device.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitiesTest {

    @Test
    public void parentalControlResultWithNestedListsSurvivesAParcel() {
        // The two plans cover both shapes of the nested lists: a one-item daily list with an empty
        // weekly list, and a null daily list with a one-item weekly list.
        GetParentalControlResult result = new GetParentalControlResult(true, null, Arrays.asList(
                new ParentalControlResultPlan("02:00:00:00:10:01", true,
                        Collections.singletonList(new ParentalControlResultPlanDaily(true, "22:00", "06:00")),
                        Collections.<ParentalControlResultPlanWeekly>emptyList()),
                new ParentalControlResultPlan("02:00:00:00:10:02", false, null,
                        Collections.singletonList(new ParentalControlResultPlanWeekly(true, "sat", "10:00", "12:00")))));
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing leaves the position at the end and reading from
        // there would find no data.
        parcel.setDataPosition(0);
        GetParentalControlResult copy = GetParentalControlResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(result, copy);
        // A null list must come back as null, not as an empty list.
        assertNull(copy.getPlans().get(1).getDaily());
    }

    @Test
    public void jsonRpcResponsesReadIntoEntities() {
        // A reply with a result and no error; the snake_case keys map to getMesh_id and
        // is_default_placeholder.
        GetSystemResponse system = Utilities.createGson().fromJson("{\"version\":\"1.4.0\",\"id\":7,\"result\":"
                + "{\"name\":\"Node 1\",\"model\":\"M\",\"firmware\":\"1.4.0\",\"mac\":\"02:00:00:00:01:05\","
                + "\"is_default_placeholder\":true,\"mesh_id\":\"mesh-1\"}}", GetSystemResponse.class);
        assertEquals("mesh-1", system.getResult().getMesh_id());
        assertEquals(true, system.getResult().is_default_placeholder());
        assertNull(system.getError());

        // A failed login carries an error instead of a result, so the result stays null and the
        // code and message are read from the error.
        LoginResponse failed = Utilities.createGson().fromJson(
                "{\"version\":\"1.4.0\",\"id\":8,\"error\":{\"code\":10009,\"message\":\"login failed\"}}", LoginResponse.class);
        assertNull(failed.getResult());
        assertEquals(10009, failed.getError().getCode());
        assertEquals("login failed", failed.getError().getMessage());
    }
}
