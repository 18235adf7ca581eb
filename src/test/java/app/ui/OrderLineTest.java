/*
 * Checks that isSupportMaterial matches its phrase in the description regardless of letter case,
 * and rejects an ordinary product.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrderLineTest {

    @Test
    public void supportMaterialIsToldByItsDescriptionInAnyCase() {
        // The mixed-case and lower-case descriptions both match, because the description is
        // lower-cased before the search.
        assertTrue(new OrderLine("B128", "Muestrario Material de Apoyo", 25).isSupportMaterial());
        assertTrue(new OrderLine("B008", "Catalogo material de apoyo", 20).isSupportMaterial());
        assertFalse(new OrderLine("A001", "Crema hidratante rosa", 45).isSupportMaterial());
    }
}
