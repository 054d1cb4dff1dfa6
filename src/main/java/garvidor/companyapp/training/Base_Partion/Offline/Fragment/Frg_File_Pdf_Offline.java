/*
 * Lists a course's downloaded files of one type, with a not-found label written for text files,
 * and removes the fixed-name file namePdfFile.pdf on resume and on destroy. setId_type_course
 * supplies the course uuid, type code and host activity before the view exists. onCreateView sets
 * up preferences and the DbAdapter and calls initList. initList reads matching files, drops those
 * missing on storage, toggles the empty label, and sets the adapter.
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

public class Frg_File_Pdf_Offline extends Fragment {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.tvNoitem)
    public TextView tvNoitem;
    public Activity hostActivity;
    public String typeCourseId;
    public int fileType;
    private LinearLayoutManager mLayoutManager;
    private FragmentActivity contInst;
    private View view;
    private Adapter_Offline_Files adapter;
    private DbAdapter dbInst;
    private ClsSharedPreference sharedPreference;
    private List<Obj_File> list_info_offline;

    /**
     * super.onDestroy runs first; delete still works, because contInst was set in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delete();
    }


    /**
     * Deleting before super.onResume removes the file each time the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        delete();
        super.onResume();
    }

    /**
     * Public no-arg constructor needed for recreation by the fragment framework; the values from
     * setId_type_course are not kept then.
     */
    public Frg_File_Pdf_Offline() {
    }

    /**
     * Must be called before onCreateView, since initList uses all three values straight away.
     */
    public void setId_type_course(String data, int type, Activity activity) {
        typeCourseId = data;
        fileType = type;
        hostActivity = activity;
    }

    public void initList() {
        // hostActivity is null here unless setId_type_course was called first.
        adapter = new Adapter_Offline_Files(contInst, hostActivity);
        list_info_offline = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(contInst, RecyclerView.VERTICAL, false);
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(mLayoutManager);
        dbInst.open();
        // The type code picks which stored files this list shows, so the same class could list
        // another type.
        list_info_offline = dbInst.SELECT_LISTFile_Type(typeCourseId, fileType, sharedPreference.get_uuid());
        dbInst.close();
        // Entries whose files were removed from storage are filtered out before the empty check
        // and display.
        list_info_offline = Act_Offline_File.checkAndRemoveNotExistFileInStorage(contInst, list_info_offline);
        tvNoitem.setText("فایل متنی یافت نشد");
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
        contInst = getActivity();
        sharedPreference = new ClsSharedPreference(contInst);
        dbInst = new DbAdapter(contInst);
        list_info_offline = new ArrayList<>();
        initList();
        return view;
    }

    // Removes the stored namePdfFile.pdf file if it exists
    private void delete() {
        // Looks up namePdfFile.pdf with type code 3 from Global's file provider and deletes it
        // only when the lookup returns an existing file.
        File file = Global.getProviderFindFile(contInst).getFileByType("namePdfFile.pdf", 3);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
