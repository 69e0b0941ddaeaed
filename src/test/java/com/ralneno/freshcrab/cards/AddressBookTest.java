/*
 * Drives the address book: the list, the add and edit form with its validation and region picker,
 * the rule of one default, deletion, the empty state, and choosing an address for an order.
 * openBook logs a seeded staff member in, reaches the list from the personal tab of MainActivity
 * and waits for its rows. save submits the form and hands result code 100 back to the book, which
 * is then waited on for its new size. Robolectric does not pass results between activities by
 * itself, so each return is delivered with receiveResult and the Intent the caller started. Rows
 * are read through CouponsTest.row, which lays the list out tall enough to bind them all.
 */
package com.ralneno.freshcrab.cards;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralneno.freshcrab.R;
import com.ralneno.freshcrab.TestBackend;
import com.ralneno.freshcrab.activity.AddressAddActivity;
import com.ralneno.freshcrab.activity.AddressListActivity;
import com.ralneno.freshcrab.activity.AffirmOrderActivity;
import com.ralneno.freshcrab.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralneno.freshcrab.TestBackend.click;
import static com.ralneno.freshcrab.TestBackend.text;
import static com.ralneno.freshcrab.cards.CouponsTest.count;
import static com.ralneno.freshcrab.cards.CouponsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /**
     * Set by openBook or by the order test and read by save, so save needs one of them to have run
     * first.
     */
    private AddressListActivity book;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @After
    public void settle() throws Exception {
        TestBackend.settle();
    }

    private void openBook(int staffId, int size) throws Exception {
        TestBackend.logIn(staffId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(3).select();
        main.findViewById(R.id.lv_address).performClick();
        book = Robolectric.buildActivity(AddressListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = (RecyclerView) book.findViewById(R.id.list_address);
        // The wait also requires the loading view to be gone, so assertions do not run while a
        // load is still showing.
        TestBackend.waitFor(() -> count(list) == size && book.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
    }

    /** Saves the add/edit screen and hands its result back to the book. */
    private void save(AddressAddActivity form, Intent started, int size) throws Exception {
        form.findViewById(R.id.fl_btn).performClick();
        TestBackend.waitFor(form::isFinishing);
        // 100 is the form's success code. The book is given the same code, then waited on for the
        // new row count.
        assertEquals(100, shadowOf(form).getResultCode());
        shadowOf(book).receiveResult(started, 100, null);
        TestBackend.waitFor(() -> count(list) == size);
    }

    private static boolean isDefault(View row) {
        return ((CheckBox) row.findViewById(R.id.cb_default)).isChecked();
    }

    /**
     * Staff 1 starts with two addresses.
     */
    @Test
    public void addsEditsSetsDefaultAndDeletes() throws Exception {
        openBook(1, 2);
        click(book.findViewById(R.id.txt_add_address));
        Intent toAdd = shadowOf(book).getNextStartedActivityForResult().intent;
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, toAdd).setup().get();
        View saveButton = form.findViewById(R.id.fl_btn);
        saveButton.performClick();
        // Checks run in a fixed order: name, then phone, then region, then detail. Each toast
        // names the first empty or invalid field.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) form.findViewById(R.id.et_phone)).setText("12912345678");
        saveButton.performClick();
        // An 11-digit number starting 129 is refused, while one starting 199 passes, so length
        // alone does not decide.
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("19912345678");
        saveButton.performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.ll_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView places = (ListView) picker.findViewById(android.R.id.list);
        // Each tap on the first entry moves the picker one level down. After the fourth level it
        // closes, and the form shows the four names joined.
        for (int i = 0; i < 4; i++) { // 江苏省 苏州市 昆山市 玉山镇
            shadowOf(places).performItemClick(0);
        }
        assertFalse(picker.isShowing());
        assertEquals("江苏省苏州市昆山市玉山镇", text(form.getWindow().getDecorView(), R.id.tv_address));
        saveButton.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_address_detail)).setText("前进路1号");
        ((CheckBox) form.findViewById(R.id.cb_default)).setChecked(true);
        // Saving a new default puts it in row 0 with its box checked and clears the box on both
        // older rows, for three rows in all.
        save(form, toAdd, 3);
        assertEquals("赵六", text(row(list, 0), R.id.tv_receiver));
        assertEquals("收货地址：江苏省苏州市昆山市玉山镇前进路1号", text(row(list, 0), R.id.tv_take_address));
        assertTrue(isDefault(row(list, 0)) && !isDefault(row(list, 1)) && !isDefault(row(list, 2)));

        // edit the old default: the form comes prefilled
        row(list, 1).findViewById(R.id.edit_address).performClick();
        // The edit form is titled for editing and shows the stored region, so only the name is
        // changed before saving.
        Intent toEdit = shadowOf(book).getNextStartedActivityForResult().intent;
        form = Robolectric.buildActivity(AddressAddActivity.class, toEdit).setup().get();
        assertEquals("编辑收货地址", text(form.getWindow().getDecorView(), R.id.txt_title));
        assertEquals("江苏省苏州市相城区阳澄湖镇", text(form.getWindow().getDecorView(), R.id.tv_address));
        ((EditText) form.findViewById(R.id.et_name)).setText("张三丰");
        save(form, toEdit, 3);
        assertEquals("张三丰", text(row(list, 1), R.id.tv_receiver));

        // one default at a time
        row(list, 2).findViewById(R.id.cb_default).performClick();
        // Checking row 2's box moves the default; the earlier default in row 0 is unchecked once
        // the backend replies.
        TestBackend.waitFor(() -> !isDefault(row(list, 0)));
        assertTrue(isDefault(row(list, 2)) && !isDefault(row(list, 1)));

        row(list, 1).findViewById(R.id.del_address).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation first. The positive button sends the delete, and the list
        // drops to two rows with the last seeded address moving up to row 1.
        assertEquals("确认删除该地址？", ((TextView) confirm.findViewById(R.id.txt_tips_content)).getText().toString());
        confirm.findViewById(R.id.txt_tips_positive).performClick();
        TestBackend.waitFor(() -> count(list) == 2);
        assertEquals("李四", text(row(list, 1), R.id.tv_receiver));
    }

    /**
     * Staff 2 has a single address. Once it is deleted the empty view shows, and the next new
     * address must be the default: its box is checked and cannot be changed.
     */
    @Test
    public void anEmptyBookShowsItsEmptyViewAndTheFirstAddressIsTheDefault() throws Exception {
        openBook(2, 1);
        assertEquals(View.GONE, book.findViewById(R.id.ll_emp).getVisibility());
        row(list, 0).findViewById(R.id.del_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_tips_positive).performClick();
        TestBackend.waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, book.findViewById(R.id.ll_emp).getVisibility());

        click(book.findViewById(R.id.txt_add_address));
        Intent toAdd = shadowOf(book).getNextStartedActivityForResult().intent;
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, toAdd).setup().get();
        CheckBox isDefault = (CheckBox) form.findViewById(R.id.cb_default);
        assertTrue(isDefault.isChecked());
        assertFalse(isDefault.isEnabled());
    }

    /**
     * Opened from the order screen, the book is in choosing mode. Tapping a row finishes it with
     * result 66 and an Intent carrying that address, which the order screen shows once given the
     * result.
     */
    @Test
    public void theOrderScreenTakesTheAddressChosen() throws Exception {
        TestBackend.logIn(1);
        AffirmOrderActivity order = Robolectric.buildActivity(AffirmOrderActivity.class,
                new Intent().putExtra("orderId", "9001")).setup().get();
        click(order.findViewById(R.id.tv_choose_address));
        Intent toBook = shadowOf(order).getNextStartedActivityForResult().intent;
        book = Robolectric.buildActivity(AddressListActivity.class, toBook).setup().get();
        list = (RecyclerView) book.findViewById(R.id.list_address);
        TestBackend.waitFor(() -> count(list) == 2);
        row(list, 1).performClick();
        assertTrue(book.isFinishing());
        assertEquals(66, shadowOf(book).getResultCode());
        shadowOf(order).receiveResult(toBook, 66, shadowOf(book).getResultIntent());
        assertEquals("李四", text(order.getWindow().getDecorView(), R.id.tv_receiver));
        assertEquals("上海市上海市浦东新区张江镇科苑路88号", text(order.getWindow().getDecorView(), R.id.tv_take_address));
    }
}
