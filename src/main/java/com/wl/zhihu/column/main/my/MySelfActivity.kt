/*
 * Runs the personal-center screen: profile header, links to columns and collections, and a
 * donation entry. initView wires the click listener and decides whether to show the donation
 * button. initData fills the header from a Self passed in the "info" extra, or shows a login
 * prompt. Tapping the header runs the login check. On success it reveals the donation button and
 * fetches the profile through UserApi, which again ends in showSelf. The donation button opens a
 * two-choice dialog, and the chosen index drives the follow-up dialog.
 */
package com.wl.zhihu.column.main.my

import android.content.ClipData
import android.didikee.donate.AlipayDonate
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.raltalia.library.util.ToastUtil
import com.wl.zhihu.column.R
import com.wl.zhihu.column.main.base.BaseActivity
import com.wl.zhihu.column.main.base.BaseRequest
import com.wl.zhihu.column.main.column.ColumnIndexActivity
import com.wl.zhihu.column.main.column.PreviewPhotoActivity
import com.wl.zhihu.column.main.link.AccountManager
import com.wl.zhihu.column.main.link.PreferenceUtil
import com.wl.zhihu.column.main.model.user2.Self
import com.wl.zhihu.column.main.request.UserApi

/**
 * @Description: 我的中心
 */
class MySelfActivity:BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_self
    }

    /**
     * The click handling is dispatched by view id; initView registers this listener on exactly
     * these four views.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.myMoney -> chooseDonateMethod()
            R.id.myColumn -> startActivity(Intent(this,ColumnIndexActivity::class.java))
            R.id.myCollection -> startActivity(Intent(this,MyCollectionActivity::class.java))
            R.id.mySelfLayout -> {
                // The callback only handles success, so a failed or cancelled login leaves the
                // header and the button as they were.
                AccountManager.getInstance().checkLogin(this, object : AccountManager.LoginCallback {
                    override fun onLoginSuccess() {
                        // 显示捐赠按钮
                        findViewById<TextView>(R.id.myMoney).visibility = View.VISIBLE
                        loadSelf()
                    }
                })
            }
        }
    }

    private fun loadSelf() {
        val api = UserApi(this)
        // The loading indicator is shown before the request starts. The callback calls
        // super.onResult first, so the base callback can do its own handling before the profile is
        // drawn.
        api.showLoading()
        api.getSelf(object : BaseRequest.ResultCallback<Self>() {
            override fun onResult(result: Self?) {
                super.onResult(result)
                showSelf(result)
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The extra is read as Serializable and cast to Self; if it is absent, the header stays in
        // its logged-out state until the user taps it.
        val self = intent.getSerializableExtra("info")
        if (self != null) {
            showSelf(self as Self?)
        } else {
            // 显示默认头像，点击启动登录流程
            findViewById<ImageView>(R.id.myHeadImage).setImageResource(R.mipmap.ic_default_avatar)
            findViewById<TextView>(R.id.myNickName).text = "点击登录"
        }
    }

    override fun initView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.include_toolBar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.include_toolBar)?.setTitle("我")
        setOnClickListeners(this, findViewById<TextView>(R.id.myColumn), findViewById<TextView>(R.id.myMoney),
                findViewById<TextView>(R.id.myCollection), findViewById<LinearLayout>(R.id.mySelfLayout))
        // 进入本页3次及以上或已登录时才显示捐赠按钮
        PreferenceUtil.incrementDonateCount(this)
        if (PreferenceUtil.getDonateCount(this) >= 3 || AccountManager.getInstance().isLoggedIn(context)) {
            findViewById<TextView>(R.id.myMoney).visibility = View.VISIBLE
        }
    }

    private fun showSelf(self: Self?) {
        // Every "_s" in the avatar URL becomes "_b", so "a_s.jpg" turns into "a_b.jpg". A null
        // Self yields a null URL and a null nickname.
        val avatarUrl = self?.avatar_url?.replace("_s","_b")
        Glide.with(this)
                .load(avatarUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .apply(RequestOptions().circleCrop())
                .into(findViewById<ImageView>(R.id.myHeadImage))
        // 赋值用户名
        findViewById<TextView>(R.id.myNickName).text = self?.name
    }

    /**
     * The dialog passes the tapped row's index to showDonateDialog, so 0 is the first choice and 1
     * the second.
     */
    private fun chooseDonateMethod() {
        val choices = arrayOf("支付宝", "微信")
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("选择捐赠方式")
        dialog.setItems(choices) { _, which -> showDonateDialog(which) }
        dialog.show()
    }

    private fun showDonateDialog(index: Int) {
        val message = if (index == 0) "支付宝账号donate@mail.example已复制到剪切板，进入支付宝可直接粘贴完成捐赠，你的支持是我持续开发的动力~！"
        else "请保持我的收款码到手机，使用微信的扫一扫再从相册中选取二维码进行捐赠，感谢您的支持！"
        // For the first choice, the account text is copied to the clipboard before the dialog
        // appears, so it is ready to paste when the other app opens.
        if (index == 0) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", "donate@mail.example")
            clipboard.setPrimaryClip(clipData)
        }
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage(message)
        dialog.setNegativeButton("取消", null)
        // The positive button's label and action both follow the same index test as the message.
        dialog.setPositiveButton(if (index == 0) "打开支付宝" else "保存二维码") { _, _ ->
            if (index == 0) {
                if (!AlipayDonate.hasInstalledAlipayClient(this@MySelfActivity)) {
                    ToastUtil.show(this@MySelfActivity, "您还没有安装支付宝!");
                }
                AlipayDonate.startAlipayClient(this@MySelfActivity)

            } else {
                // The preview screen receives a one-element list under "imageList" holding the
                // payment code image.
                val imageList = ArrayList<String>()
                imageList.add("https://img.vim-cn.com/43/baa2f4ec3dae9e255f94a2ee6f37d6aedecf33.jpg")
                var intent = Intent(this@MySelfActivity, PreviewPhotoActivity::class.java)
                intent.putStringArrayListExtra("imageList", imageList)
                startActivity(intent)
            }
        }
        dialog.show()
    }
}
