/*
 * Drives the purchase of a locked course file through the course screen, the payment choice dialog
 * and the payment activities, against a backend where every payment tried here ends unpaid. buy
 * signs in, opens the course through openCourse, taps the buy row and returns the intent of the
 * payment activity that was started; pay then fills in and submits that activity. The course
 * ActivityController is kept in a field so tests can pause and resume it, which yields a reloaded
 * file list. shownAdapter tells the reloaded adapter apart from the previous one. The static
 * flavour field in Global switches between the direct and store flows, so tearDown restores it.
 */
package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import static garvidor.companyapp.training.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.TestSupport;
import standin.backend.StandInBackend;

/** Buying f-4 (a priced image file, row 3) of course co-1: the payment choice, wallet, gateway and store. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Item view types of Adapter_List_File_New rows: 2 for a file that is paid for or free, 0 for
     * one still to buy.
     */
    private static final int PAYED_OR_FREE = 2, BUY = 0;
    private StandInBackend backend;
    private Application app;
    private ActivityController<Act_Course_Single_New> course;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestSupport.bootstrap();
    }

    @After
    public void tearDown() {
        // Restores the flavour changed by storeFlavourListsThePackagesAndTheStoreAnswersUnpaid; as
        // a static value it would otherwise carry into later tests.
        Global.cafebazaar = "direct";
        backend.stop();
    }

    /**
     * Waits until the list holds an adapter other than before. Passing null accepts the first
     * adapter; passing the previous one waits for the reload after a resume.
     */
    private Adapter_List_File_New shownAdapter(RecyclerView.Adapter<?> before) throws Exception {
        RecyclerView rv = course.get().findViewById(R.id.rv_files);
        assertTrue(runUntil(() -> rv.getAdapter() != null && rv.getAdapter() != before));
        return (Adapter_List_File_New) rv.getAdapter();
    }

    private Adapter_List_File_New openCourse() throws Exception {
        course = Robolectric.buildActivity(Act_Course_Single_New.class,
                new Intent(app, Act_Course_Single_New.class).putExtra("product_uuid", "co-1")).setup();
        return shownAdapter(null);
    }

    /**
     * Creates and binds a view holder by hand, so a row and its click listener can be reached
     * without the RecyclerView laying out or scrolling to it.
     */
    private static View row(RecyclerView rv, RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Signs in, opens the course and taps the buy row of f-4; in the direct flavour picks one way to pay. */
    private Intent buy(int way) throws Exception {
        new ClsSharedPreference(app).createLoginSession("u-1001", "tok-1001");
        Adapter_List_File_New adapter = openCourse();
        // Row 3 must still be a buy row, or the tap below would not start a purchase.
        assertEquals(BUY, adapter.getItemViewType(3));
        row(course.get().findViewById(R.id.rv_files), adapter, 3).findViewById(R.id.rl_item).performClick();
        // way 0 skips the choice dialog, because in the store flavour the tap starts the wallet
        // activity directly.
        if (way != 0) {
            ShadowDialog.getLatestDialog().findViewById(way).performClick();
        }
        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started afterwards.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Launches the given payment activity and checks that the price ends with the currency word.
     * It then enters the code OFF10, taps pay and waits for the toast that reports the result.
     */
    private static <T extends Activity> T pay(Class<T> type, Intent intent) throws Exception {
        T dialog = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.tvPrice)).getText().toString().endsWith("تومان"));
        ((EditText) dialog.findViewById(R.id.etCode)).setText("OFF10");
        dialog.findViewById(R.id.tvPay).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null));
        return dialog;
    }

    @Test
    public void buyRowAsksToSignInThenOffersWalletOrOnlinePayment() throws Exception {
        Adapter_List_File_New adapter = openCourse();
        row(course.get().findViewById(R.id.rv_files), adapter, 3).findViewById(R.id.rl_item).performClick();
        assertEquals("حساب کاربری", ((Dialog_Custom) ShadowDialog.getLatestDialog()).tvTitle.getText().toString());
        // The signed-out course is torn down because buy opens a new one and replaces the
        // controller in course.
        course.pause().stop().destroy();

        Intent wallet = buy(R.id.tv_pay_bag);
        assertEquals(Dialog_Codeoffe_wallet.class.getName(), wallet.getComponent().getClassName());
        assertEquals("f-4", wallet.getStringExtra("uuid_value"));
        assertEquals("co-1", wallet.getStringExtra("product_uuid"));
        assertEquals("120000", wallet.getStringExtra("price"));
        assertEquals("file", wallet.getStringExtra("type_param"));
        // The choice dialog is still the latest one, so its other button is tried on the same
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_online).performClick();
        assertEquals(Dialog_Codeoff.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletPaymentEndsUnpaidUntilATestSetsThePurchase() throws Exception {
        Dialog_Codeoffe_wallet dialog = pay(Dialog_Codeoffe_wallet.class, buy(R.id.tv_pay_bag));
        assertEquals("Wallet payment not made: the wallet was not charged and the file stays locked", ShadowToast.getTextOfLatestToast());
        // An unpaid result leaves the payment activity open.
        assertFalse(dialog.isFinishing());

        Adapter_List_File_New before = shownAdapter(null);
        // Pause and resume bring a new adapter; shownAdapter(before) waits for it, so the
        // assertion does not read the old list.
        course.pause().resume();
        Adapter_List_File_New reloaded = shownAdapter(before);
        assertEquals(BUY, reloaded.getItemViewType(3));

        // Only after the backend records the purchase does the next reload show row 3 as paid.
        backend.addPurchase("u-1001", "f-4");
        course.pause().resume();
        assertEquals(PAYED_OR_FREE, shownAdapter(reloaded).getItemViewType(3));
    }

    @Test
    public void onlinePaymentEndsUnpaidAtTheGateway() throws Exception {
        Dialog_Codeoff dialog = pay(Dialog_Codeoff.class, buy(R.id.tv_pay_online));
        assertEquals("The payment gateway answered unpaid: the file stays locked", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        // buy already took the payment activity's intent, so null here means nothing was started
        // after the unpaid answer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storeFlavourListsThePackagesAndTheStoreAnswersUnpaid() throws Exception {
        Global.cafebazaar = "product";
        Intent wallet = buy(0);
        assertEquals(Dialog_Codeoffe_wallet.class.getName(), wallet.getComponent().getClassName());
        Dialog_Codeoffe_wallet dialog = Robolectric.buildActivity(Dialog_Codeoffe_wallet.class, wallet).setup().get();
        // In the store flavour the wallet area is hidden and a package list is loaded instead;
        // runUntil waits for its 2 items.
        assertEquals(View.GONE, dialog.findViewById(R.id.llWallet).getVisibility());
        RecyclerView rv = dialog.findViewById(R.id.rvPackages);
        assertTrue(runUntil(() -> rv.getAdapter().getItemCount() == 2));

        // The first package shows its name and a pay area, and its pay button answers with the
        // store's unpaid toast.
        View first = row(rv, rv.getAdapter(), 0);
        assertEquals("Wallet charge 50,000", ((TextView) first.findViewById(R.id.tvProduct)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rlPay).getVisibility());
        first.findViewById(R.id.tvPay).performClick();
        assertEquals("Store: the purchase of Wallet charge 50,000 was not paid", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }
}
