/*
 * Builds the discovery tab: a layout of buttons, each of which starts another screen, several of
 * them with an integer "page" extra that the target activity uses to pick its content.
 * onCreateView inflates and wires the layout once and returns the same view on later calls, and
 * onClick maps button ids to intents. The TransferListener callbacks do nothing here.
 */
package com.mellavan.ddaddgas.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavan.ddaddgas.R;
import com.mellavan.ddaddgas.application.MyApplication;
import com.mellavan.ddaddgas.listener.TransferListener;
import com.mellavan.ddaddgas.ui.activities.LoginActivity;
import com.mellavan.ddaddgas.ui.activities.WebInfoActivity;
import com.mellavan.ddaddgas.wxapi.HomeMeumJumpWebActivity;

public class FindFragment extends Fragment implements View.OnClickListener, TransferListener {
    Button btn1;
    Button btn5;
    Button btn6;
    Button btn7;
    Button btn8;
    Button btn9;
    Button btn10;
    RelativeLayout homeLayout1;

    Button btn2;
    Button btn3;
    Button btn4;
    Button btn11;
    ImageView logo;
    Button more;
    ImageView iv;

    TextView title;
    View root;
    LinearLayout ll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // root outlives the fragment's view, so inflating and wiring the buttons happen only on
        // the first call; later calls return the same view tree with its listeners already set.
        if (root == null) {
            // Inflated with a null parent, so the layout parameters declared on the layout's root
            // element are not applied.
            root = (ViewGroup) inflater.inflate(R.layout.activity_find, null);

            btn1 = (Button) root.findViewById(R.id.Btn1);
            btn1.setOnClickListener(this);

            btn1.setVisibility(View.VISIBLE);
            btn5 = (Button) root.findViewById(R.id.Btn5);
            btn5.setOnClickListener(this);
            btn5.setVisibility(View.VISIBLE);
            btn6 = (Button) root.findViewById(R.id.Btn6);
            btn6.setOnClickListener(this);
            btn6.setVisibility(View.VISIBLE);
            btn7 = (Button) root.findViewById(R.id.Btn7);
            btn7.setOnClickListener(this);
            btn7.setVisibility(View.VISIBLE);
            btn8 = (Button) root.findViewById(R.id.Btn8);
            btn8.setOnClickListener(this);
            btn8.setVisibility(View.VISIBLE);
            btn9 = (Button) root.findViewById(R.id.Btn9);
            btn9.setOnClickListener(this);
            btn9.setVisibility(View.VISIBLE);
            btn10 = (Button) root.findViewById(R.id.Btn10);
            btn10.setOnClickListener(this);
            btn10.setVisibility(View.VISIBLE);
            btn11 = (Button) root.findViewById(R.id.Btn11);
            btn11.setOnClickListener(this);
            btn11.setVisibility(View.VISIBLE);

            title = (TextView) root.findViewById(R.id.find_title);
            title.setText("发现");
        }
        // A View can have only one parent. If the cached root is still attached to the previous
        // container, adding it again would throw IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        // Btn1, Btn6, Btn7 and Btn10 open WebInfoActivity with page 1, 2, 3 and 4. Btn8 opens
        // AnnouncementActivity with page 3, which that activity treats as the news list.
        switch (v.getId()) {
            case R.id.Btn1:
                Intent intent2 = new Intent(getActivity(), WebInfoActivity.class);
                intent2.putExtra("page", 1);
                getActivity().startActivity(intent2);
                break;
            case R.id.Btn5:
                Intent intent3 = new Intent(getActivity(), TideTableActivity.class);
                getActivity().startActivity(intent3);
                break;
            case R.id.Btn6:
                Intent intent4 = new Intent(getActivity(), WebInfoActivity.class);
                intent4.putExtra("page", 2);
                getActivity().startActivity(intent4);
                break;
            case R.id.Btn7:
                Intent intent5 = new Intent(getActivity(), WebInfoActivity.class);
                intent5.putExtra("page", 3);
                getActivity().startActivity(intent5);
                break;
            case R.id.Btn8:
                Intent intent6 = new Intent(getActivity(), AnnouncementActivity.class);
                intent6.putExtra("page", 3);
                getActivity().startActivity(intent6);
                break;
            case R.id.Btn9:
                Intent intent7 = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivity(intent7);
                break;
            case R.id.Btn10:
                // Only page 4 requires login; a logged-out user is sent to LoginActivity instead.
                if (MyApplication.isLogin()) {
                    Intent intent = new Intent(getActivity(), WebInfoActivity.class);
                    intent.putExtra("page", 4);
                    getActivity().startActivity(intent);
                }else{
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    // Uses the fragment's startActivity, while the other branches go through the
                    // hosting activity.
                    startActivity(intent1);
                }

                break;
            case R.id.Btn11:

                Intent intent8 = new Intent(getActivity(), HomeMeumJumpWebActivity.class);
                getActivity().startActivity(intent8);
                break;
            default:
                break;
        }
    }

    /**
     * These callbacks are empty, so messages passed through TransferListener have no effect on
     * this fragment.
     */
    @Override
    public void transfermsg(String msg, int type) {

    }

    @Override
    public void transferMoreMsg(String msg, int typeLeft) {

    }

    @Override
    public void transferGasStationMsg(String jsonStr, int type) {

    }

}
