/*
 * Holds typed references to the splash layout's views. inflate() inflates R.layout.splash and
 * passes the result to bind(). bind() casts the root to FrameLayout and looks up each child by id,
 * handing all of them to the constructor, so callers reach the views as properties instead of
 * calling findViewById themselves. The constructor is private, so these two factory functions are
 * the only way to get an instance.
 */
package io.vod.neun

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import com.example.purpleiptv.R

/** The splash screen's views (layout splash.xml), in the form of a generated view binding. */
class SplashBinding private constructor(
    val root: FrameLayout,
    val imgSplash: ImageView,
    val imgLogo: ImageView,
    val videoView: VideoView,
    val splashLoader: ProgressBar,
    /** The terms/privacy agreement: header, text, checkbox and buttons, shown and hidden together. */
    val grpIAgree: View,
    val layoutHeader: LinearLayout,
    val txtHeaderLayoutTitle: TextView,
    val txtAgreement: TextView,
    val chkAgree: CheckBox,
    val btnAccept: Button,
    val btnAgree: Button,
    val btnClose: Button,
    val txtLegalMsg: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SplashBinding = bind(inflater.inflate(R.layout.splash, null, false))

        /**
         * The view passed in must be the splash layout's root. Any view that is not a FrameLayout
         * fails the cast with ClassCastException. Each findViewById result takes the type of the
         * matching constructor parameter.
         */
        @JvmStatic
        fun bind(view: View): SplashBinding = SplashBinding(
            view as FrameLayout,
            view.findViewById(R.id.img_splash),
            view.findViewById(R.id.img_logo),
            view.findViewById(R.id.video_view),
            view.findViewById(R.id.splash_loader),
            view.findViewById(R.id.grp_i_agree),
            view.findViewById(R.id.layout_header),
            view.findViewById(R.id.txt_header_layout_title),
            view.findViewById(R.id.txt_agreement),
            view.findViewById(R.id.chk_agree),
            view.findViewById(R.id.btn_accept),
            view.findViewById(R.id.btn_agree),
            view.findViewById(R.id.btn_close),
            view.findViewById(R.id.txt_legal_msg),
        )
    }
}
