/*
 * Provides a shared page frame for activities: onCreate tints the status bar, installs the
 * activity_base layout and binds its title-bar views, and subclasses then place their own layout
 * into the content area with setContentViewItem. The title bar's back button finishes the activity
 * through onClick, while other clicks fall through so that subclasses can override it. Because the
 * views are bound in onCreate, setPageName, setNointer and setContentViewItem only work after
 * super.onCreate has run.
 */
package cyvirix.com.myapplication.ui.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvirix.com.myapplication.BaseApplication;
import cyvirix.com.myapplication.R;
import cyvirix.com.myapplication.Utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener{
    protected Activity activity;
    protected TextView leftTitleBtn;
    private TextView rightBtn;
    private TextView titleName;
    private LinearLayout contentView;
    protected ImageView rightImgBtn;
    public View view;
    private RelativeLayout is_noInter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorTheme));
        setContentView(R.layout.activity_base) ;
        initBasePage() ;
    }

    private void initBasePage() {
        rightBtn = (TextView) findViewById(R.id.rightBtn) ;
        titleName = (TextView) findViewById(R.id.title_name_txt) ;
        contentView = (LinearLayout) findViewById(R.id.page_content_layout) ;
        leftTitleBtn = (TextView)findViewById(R.id.title_back_btn) ;
        rightImgBtn = (ImageView)findViewById(R.id.rightImgBtn) ;
        is_noInter = (RelativeLayout) findViewById(R.id.is_noInter);
        // Both title buttons route to this class's onClick, but only the back button is handled
        // here, so a subclass that wants the right image button must override onClick.
        leftTitleBtn.setOnClickListener(this);
        rightImgBtn.setOnClickListener(this);
    }

    protected void setContentViewItem(Activity activity, int layoutId) {
        // The layout is inflated without a parent, so match-parent params are set explicitly
        // before it is added to the content layout; the inflated view is kept in the public field
        // for subclasses.
        view= this.getLayoutInflater().inflate(layoutId,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) ;
        contentView.addView(view) ;
        BaseApplication.getInstance().addActivity(this);
    }
    protected void setPageName(String pageName) {
        titleName.setText(pageName);
    }
    /**
     * true hides the is_noInter overlay and false shows it.
     */
    protected void setNointer(Boolean noInter){
        if (noInter) {
            is_noInter.setVisibility(View.GONE) ;
        } else {
            is_noInter.setVisibility(View.VISIBLE) ;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break ;
            default:
                break;
        }
    }
}
