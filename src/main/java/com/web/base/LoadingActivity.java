package com.web.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.R;

/**
 * 基类Activity,
 * 
 */
public abstract class LoadingActivity extends Activity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        onPreCreate();
        super.onCreate(savedInstanceState);
        onPreContent();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.getLayoutId());//设置页面加载后的加载动画布局
        initViews();
    }
    //占位
    protected void onPreCreate()
    {
    }
    //占位
    protected void onPreContent()
    {
    }
    protected abstract void initViews();
    //获取加载布局的ID
    protected int getLayoutId()
    {
        return R.layout.loading;
    }
}
