/*
 * Lists the downloaded files of one course, or in last_activity mode the list that SELECT_LISTFile
 * returns when its flag is true. newInstance puts the page type in the arguments, and
 * setId_type_course supplies the course id and an optional file uuid before the view is created.
 * onCreateView binds the views, builds preferences and the DbAdapter, then calls initList.
 * initList queries the database, drops entries whose files no longer exist on storage, shows or
 * hides the empty text, and attaches Adapter_Offline_Files. The fixed-name file namePdfFile.pdf is
 * deleted on resume and on destroy.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Frg_File_All_Offline extends Fragment {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;

    private LinearLayoutManager mLayoutManager;
    /**
     * The course uuid used as the query key; it keeps its empty default unless setId_type_course
     * runs before onCreateView.
     */
    public String typeCourseId = "";
    private static final String ARG_PARAM1 = "param1";
    private String typePage = "";

    private DbAdapter dbInst;
    private FragmentActivity contInst;
    private Adapter_Offline_Files adapter;
    private View view;
    private ClsSharedPreference sharedPreference;
    private List<Obj_File> list_info_offline;
    /**
     * The file uuid handed to the adapter once; initList clears it after use.
     */
    private String last_activity_file_uuid;

    /**
     * delete runs after super.onDestroy and uses contInst, which onCreateView set earlier.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delete();
    }

    /**
     * The file is removed before super.onResume, each time the fragment comes back to the
     * foreground.
     */
    @Override
    public void onResume() {
        delete();
        super.onResume();
    }

    /**
     * The page string goes in the arguments bundle, so it survives fragment recreation, unlike the
     * values given to setId_type_course.
     */
    public static Frg_File_All_Offline newInstance(String page) {
        Frg_File_All_Offline fragment = new Frg_File_All_Offline();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the view is created, because onCreateView calls initList, which reads
     * both values.
     */
    public void setId_type_course(String id, String last_activity_file_uuid, Activity activity) {
        typeCourseId = id;
        this.last_activity_file_uuid = last_activity_file_uuid;
    }

    public void initList() {
        adapter = new Adapter_Offline_Files(contInst, contInst, last_activity_file_uuid);
        // Cleared after it is handed to the adapter, so a later initList call builds its adapter
        // without it.
        last_activity_file_uuid = null;
        adapter.setTypePage(typePage);
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);
        dbInst.open();
        // The last-activity flag is true only when typePage equals "last_activity"; typePage is
        // never null, because it starts as "" and getString is called with an empty default.
        list_info_offline = dbInst.SELECT_LISTFile(typeCourseId, sharedPreference.get_uuid(), typePage.equals("last_activity"));
        dbInst.close();
        // Rows whose files are missing from storage are removed before display, so the empty check
        // below counts only files that are present.
        list_info_offline = Act_Offline_File.checkAndRemoveNotExistFileInStorage(contInst, list_info_offline);
        tvNoitem.setText("فایلی یافت نشد");
        if (list_info_offline.size() == 0) {
            tvNoitem.setVisibility(View.VISIBLE);
        } else {
            tvNoitem.setVisibility(View.GONE);
        }
        adapter.setData(list_info_offline);
        rvList.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_recycler, container, false);
        ButterKnife.bind(this, view);
        // contInst has to be set before the DbAdapter and ClsSharedPreference are built and before
        // initList runs, since all of them use it.
        contInst = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, typePage stays "", which means the normal mode, not
            // last_activity.
            typePage = args.getString(ARG_PARAM1, "");
        }
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }

    // Removes the stored namePdfFile.pdf file if it exists
    private void delete() {
        // The lookup passes the fixed name and type code 3 to the file provider from Global; a
        // null result or a file that does not exist is skipped.
        File file = Global.getProviderFindFile(contInst).getFileByType("namePdfFile.pdf", 3);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
