/*
 * Lists a course's downloaded files of one file type, with a not-found label written for images.
 * setId_type_course must come first, with the course uuid, the type code and the host activity.
 * onCreateView then builds preferences and the DbAdapter and calls initList. initList queries
 * SELECT_LISTFile_Type, removes entries whose files are gone from storage, toggles the empty
 * label, and attaches Adapter_Offline_Files.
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

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Offline.Act_Offline_File;
import garvidor.companyapp.training.Base_Partion.Offline.Adapter.Adapter_Offline_Files;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Frg_File_Image_Offline extends Fragment {
    /**
     * Passed to the adapter in initList; set only through setId_type_course.
     */
    public Activity hostActivity;
    public String typeCourseId;
    /**
     * The file type code given to SELECT_LISTFile_Type; it defaults to 0 when setId_type_course is
     * not called.
     */
    public int fileType;
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;
    private LinearLayoutManager mLayoutManager;
    private FragmentActivity contInst;
    private View view;
    private Adapter_Offline_Files adapter;
    private DbAdapter dbInst;
    private ClsSharedPreference sharedPreference;
    private List<Obj_File> list_info_offline;



    /**
     * Empty public constructor, which the fragment framework uses when it recreates the fragment;
     * fields set through setId_type_course are not restored then.
     */
    public Frg_File_Image_Offline() {
    }

    /**
     * All three values are read by initList, which onCreateView calls, so this must run before the
     * fragment is shown.
     */
    public void setId_type_course(String data, int type, Activity activity) {
        typeCourseId = data;
        fileType = type;
        hostActivity = activity;
    }

    public void initList() {
        // hostActivity is null if setId_type_course was not called first.
        adapter = new Adapter_Offline_Files(contInst, hostActivity);
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);
        dbInst.open();
        // Filters by the file type given to setId_type_course, so the same class can show any
        // type.
        list_info_offline = dbInst.SELECT_LISTFile_Type(typeCourseId, fileType, sharedPreference.get_uuid());
        dbInst.close();
        // Keeps only the entries whose files still exist, so a deleted download shows as absent
        // and not as a broken row.
        list_info_offline = Act_Offline_File.checkAndRemoveNotExistFileInStorage(contInst, list_info_offline);
        tvNoitem.setText("فایل عکسی یافت نشد");
        // With no remaining files, only the not-found label shows; the adapter is still attached,
        // holding the empty list.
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
        // Preferences and the DbAdapter are built from this activity, so it must be available
        // before initList.
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }
}
