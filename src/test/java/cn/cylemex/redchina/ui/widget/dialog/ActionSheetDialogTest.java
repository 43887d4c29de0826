package cn.cylemex.redchina.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.web.X5WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActionSheetDialogTest extends AppTestCase {

    /**
     * Asks the bridge to open the map sheet with a destination, lets pending work run once, and
     * returns the latest dialog cast to ActionSheetDialog.
     */
    private static ActionSheetDialog openMapSheet(X5WebActivity activity) throws Exception {
        call(activity, "navigateTo", "{\"data\":{\"route\":\"cr://openMapApp\",\"data\":{\"latitude\":\"39.9\","
                + "\"longitude\":\"116.4\",\"addressDetail\":\"天安门\"}}}");
        waitFor(() -> true);
        return (ActionSheetDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The rows are the children of the dialog's recycler_view.
     */
    private static ViewGroup rows(Dialog dialog) {
        return (ViewGroup) dialog.findViewById(R.id.recycler_view);
    }

    @Test
    public void mapSheetAtBottomReportsRowsButNotTitle() throws Exception {
        X5WebActivity activity = startWeb();
        ActionSheetDialog sheet = openMapSheet(activity);
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(4, rows(sheet).getChildCount());
        assertEquals("请选择", text(sheet, R.id.title_text));

        // performClick returns false because the title row has no click listener, so the sheet
        // stays open.
        assertFalse(rows(sheet).getChildAt(0).performClick());
        assertTrue(sheet.isShowing());

        rows(sheet).getChildAt(1).performClick();  // position 1: Amap, not installed here
        assertEquals("未安装高德地图APP", toastText());
        assertFalse(sheet.isShowing());
        // Each map choice closes the sheet, so it is opened again before the next row is tried.
        sheet = openMapSheet(activity);
        rows(sheet).getChildAt(2).performClick();
        assertEquals("未安装百度地图APP", toastText());
        sheet = openMapSheet(activity);
        rows(sheet).getChildAt(3).performClick();  // 取消: closes only
        assertFalse(sheet.isShowing());
        // The toast is still the earlier one, which proves the cancel row showed none.
        assertEquals("未安装百度地图APP", toastText());
    }
}
