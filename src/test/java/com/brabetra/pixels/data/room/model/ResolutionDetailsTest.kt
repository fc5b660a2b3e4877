/*
 * Checks that resolution rows turn into their stored text and back. The id is made of the first
 * two sizes joined by x, then a colon and either the density or auto. Text that is null or lacks
 * the density part parses to null.
 */
package com.brabetra.pixels.data.room.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResolutionDetailsTest {
    @Test
    fun readsBackItsStoredForm() {
        val current = ResolutionDetails.create(2340, 1080, "420", false)
        assertEquals("2340x1080:420", current.id)
        assertEquals(current, ResolutionDetails.parse(current.toString()))
        // With the last flag true, the density part of the id becomes auto whatever density is
        // passed.
        assertEquals("2340x1080:auto", ResolutionDetails.create(2340, 1080, "420", true).id)

        // A name holding the separator and unset fields survive the round trip.
        val named = ResolutionDetails("2000x900:380", 2000f, 900f, "Mine, small", 60f, false, "380", enableSc = true)
        assertEquals(named, ResolutionDetails.parse(named.toString()))
        assertEquals("Mine, small[2000x900]", named.toDisplayString())

        assertNull(ResolutionDetails.parse(null))
        // A bare size with no colon and density reads back as null.
        assertNull(ResolutionDetails.parse("2340x1080"))
    }
}
