/*
 * Checks price formatting. GetMoneyFormat groups digits by thousands and leaves short numbers
 * unchanged, and replaceEngToArb maps each ASCII digit d to the character U+06F0 + d while keeping
 * the commas.
 */
package garvidor.companyapp.training.Component;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Number_Formater_AlnTest {

    @Test
    public void priceShowsGroupedPersianDigits() {
        Number_Formater_Aln f = new Number_Formater_Aln();
        assertEquals("1,250,000", f.GetMoneyFormat("1250000"));
        assertEquals("950", f.GetMoneyFormat("950"));
        // 1250009 becomes 1,250,009 and then the same grouping written with U+06F1, U+06F2 and so
        // on.
        assertEquals("\u06F1,\u06F2\u06F5\u06F0,\u06F0\u06F0\u06F9 تومان", f.replaceEngToArb(f.GetMoneyFormat("1250009")) + " تومان");
    }
}
