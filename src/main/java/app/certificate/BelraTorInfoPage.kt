/*
 * Builds a certificate information panel from a BelraTorPageWrapper by filling one inflated
 * ScrollView layout from the wrapped page data. That data supplies titles, descriptions, images, a
 * GIF shown in a WebView, three underlined catalog links, and tappable phone and email entries.
 * The panel container gets the view through getContentView, which runs every bind step before
 * returning it. Link, dial and email taps start other activities through MainActivity's activity.
 * Most PanelController lifecycle, scroll and loading hooks are left empty, and the same scroll
 * view serves as both content and scrollable view.
 */
package app.certificate

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.container.PageContainerListener
import app.container.PanelController
import app.belrator.BelraTorPageData
import app.belrator.BelraTorPageWrapper
import app.ui.AppUtils
import com.drabetia.drabetia_carr_app.R
import com.drabetia.drabetia_carr_app.Views.WebImageView
import com.drabetia.drabetia_carr_app.architecture.MainActivity
import java.util.Locale

class BelraTorInfoPage(var data: BelraTorPageWrapper): PanelController() {
    private var callback: PageContainerListener? = null
    private val content: BelraTorPageData = data.data
    /**
     * Inflated once at construction with a null parent, so the root's layout parameters from the
     * XML are not applied; every findViewById below searches this one tree.
     */
    private val scrollView = LayoutInflater.from(MainActivity.getContext()).inflate(R.layout.material_cert_info_page, null) as ScrollView
    private val view = scrollView

    override fun setPageContainerListener(callback: PageContainerListener?) {
        this.callback = callback
    }

    override fun onEnter() {

    }

    override fun getScrollableView(): View? {
        return view
    }

    override fun setScrollEnabled(enabled: Boolean) {

    }

    override fun setScrollPosition(destX: Int, destY: Int) {

    }

    override fun onExit() {

    }

    /**
     * Binding happens here, not at construction, so each call rebinds the texts, reloads the
     * WebViews and replaces the touch listeners on the same views.
     */
    override fun getContentView(): View? {
        bindAllAreas()
        return scrollView
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    fun startDialer() {
        // The number is appended unencoded to a tel: URI, and ACTION_DIAL only opens the dialer
        // prefilled with it, without placing the call.
        val number = Uri.parse("tel:" + content.phoneNumber)
        val callIntent = Intent(Intent.ACTION_DIAL, number)
        // resolveActivity returns null when no installed app handles ACTION_DIAL, and the tap then
        // does nothing.
        if (callIntent.resolveActivity(MainActivity.getActivity().packageManager) != null) {
            MainActivity.getActivity().startActivity(callIntent)
        }
    }

    private fun bindAccessCertsArea() {
        (this.scrollView.findViewById<View>(R.id.access_certs_area_title) as TextView).text = content.accessInstructionsArea.title
        (this.scrollView.findViewById<View>(R.id.access_certs_area_description) as TextView).text = content.accessInstructionsArea.description
        val gif = this.scrollView.findViewById<View>(R.id.access_certs_area_gif) as WebView
        // The GIF path is appended directly to the base URL, so one of the two strings must supply
        // the separating slash.
        gif.loadUrl(String.format(Locale.US, "%s%s", AppUtils.getBaseUrl(), content.accessInstructionsArea.gifPath))
        gif.settings.loadWithOverviewMode = true
        gif.settings.useWideViewPort = true
        // With overview mode and wide viewport on, the smallest initial scale starts the GIF
        // zoomed out so it fits the view's width.
        gif.setInitialScale(1)
        gif.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun bindCertExamplesArea() {
        (this.scrollView.findViewById<View>(R.id.cert_examples_area_title) as TextView).text = content.certExamplesArea.title
        (this.scrollView.findViewById<View>(R.id.cert_examples_area_description) as TextView).text = content.certExamplesArea.description
        val example1 = this.scrollView.findViewById<View>(R.id.cert_example_1) as TextView
        example1.text = content.certExamplesArea.certName1
        // OR keeps the paint flags already set and only adds the underline.
        example1.paintFlags = example1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Returning true for every event consumes the whole gesture, so the view's own click
        // handling never runs and the link opens on ACTION_UP.
        example1.setOnTouchListener { view, me ->
            if (me.action == MotionEvent.ACTION_DOWN) {
                //Add x,y offsets to account for view offsets
                me.offsetLocation(me.xPrecision, me.yPrecision)
            }


            if (me.action == MotionEvent.ACTION_UP) {
                // Each link is the fixed catalog base address followed by the matching certPath
                // from the data; examples two and three repeat this pattern with their own path.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.catalog.example/" + content.certExamplesArea.certPath1))
                MainActivity.getActivity().startActivity(intent)
            }
            true
        }

        val example2 = this.scrollView.findViewById<View>(R.id.cert_example_2) as TextView
        example2.text = content.certExamplesArea.certName2
        example2.paintFlags = example2.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        example2.setOnTouchListener { view, me ->
            if (me.action == MotionEvent.ACTION_DOWN) {
                //Add x,y offsets to account for view offsets
                me.offsetLocation(me.xPrecision, me.yPrecision)
            }


            if (me.action == MotionEvent.ACTION_UP) {
               val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.catalog.example/" + content.certExamplesArea.certPath2))
                MainActivity.getActivity().startActivity(intent)
            }
            true
        }

        val example3 = this.scrollView.findViewById<View>(R.id.cert_example_3) as TextView
        example3.text = content.certExamplesArea.certName3
        example3.paintFlags = example3.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        example3.setOnTouchListener { view, me ->
            if (me.action == MotionEvent.ACTION_DOWN) {
                //Add x,y offsets to account for view offsets
                me.offsetLocation(me.xPrecision, me.yPrecision)
            }


            if (me.action == MotionEvent.ACTION_UP) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.catalog.example/" + content.certExamplesArea.certPath3))
                MainActivity.getActivity().startActivity(intent)
            }
            true
        }
    }

    private fun bindImprovementArea() {
        (this.scrollView.findViewById<View>(R.id.how_can_we_improve_area_title) as TextView).text = content.howCanWeImproveArea.title
        (this.scrollView.findViewById<View>(R.id.how_can_we_improve_area_description) as TextView).text = content.howCanWeImproveArea.description
        val phoneNumber = this.scrollView.findViewById<View>(R.id.how_can_we_improve_area_phone_number) as TextView
        phoneNumber.text = content.phoneNumber

        // Same consuming touch pattern as the certificate links, but ACTION_UP calls startDialer
        // instead of opening a URL.
        phoneNumber.setOnTouchListener { view, me ->
            if (me.action == MotionEvent.ACTION_DOWN) {
                //Add x,y offsets to account for view offsets
                me.offsetLocation(me.xPrecision, me.yPrecision)
            }


            if (me.action == MotionEvent.ACTION_UP) {
                startDialer()
            }
            true
        }

        phoneNumber.paintFlags = phoneNumber.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val email = this.scrollView.findViewById<View>(R.id.how_can_we_improve_area_email) as TextView
        email.text = content.email
        email.setOnTouchListener { view, me ->
            if (me.action == MotionEvent.ACTION_DOWN) {
                //Add x,y offsets to account for view offsets
                me.offsetLocation(me.xPrecision, me.yPrecision)
            }


            if (me.action == MotionEvent.ACTION_UP) {
                sendEmail()
            }
            true
        }

        email.paintFlags = email.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun bindAllAreas() {
        bindTitleArea()
        bindCertExamplesArea()
        bindAccessCertsArea()
        bindImprovementArea()
        // Set after binding, so the scroll view shows no edge effect when pulled past either end.
        this.scrollView.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun bindTitleArea() {
        val title = this.scrollView.findViewById<View>(R.id.title_area_title) as LinearLayout
        // Reassigning the same LayoutParams object goes through setLayoutParams, which requests a
        // new layout pass for the title row.
        title.layoutParams = title.layoutParams
        (this.scrollView.findViewById<View>(R.id.title_text) as TextView).text = this.content.titleArea.title
        val img = this.scrollView.findViewById<View>(R.id.title_image) as WebView
        // The certificate image is loaded into a WebView from a URL built by
        // WebImageView.buildImageUrl, while the right-hand image at the end is given to a
        // WebImageView directly.
        img.loadUrl(WebImageView.buildImageUrl(this.content.titleArea.certImagePath))
        img.setBackgroundColor(Color.TRANSPARENT)

        (this.scrollView.findViewById<View>(R.id.title_area_subtitle) as TextView).text = this.content.titleArea.subtitle
        (this.scrollView.findViewById<View>(R.id.title_area_description_text) as TextView).text = this.content.titleArea.description

        (this.scrollView.findViewById<View>(R.id.title_area_image) as WebImageView).setImageUrl(this.content.titleArea.rightImagePath)
    }

    fun sendEmail() {
        // ACTION_SEND with text/plain offers any app that accepts shared text, not only mail
        // clients; the recipient and a fixed subject are prefilled.
        val i = Intent(Intent.ACTION_SEND)
        i.type = "text/plain"
        // EXTRA_EMAIL expects a String array, so the single address is wrapped.
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(content.email))
        i.putExtra(Intent.EXTRA_SUBJECT, "Material Certificates")
        // When no app can handle the intent, the exception is caught and ignored, and the tap does
        // nothing.
        try {
            MainActivity.getActivity().startActivity(i)
        } catch (e: android.content.ActivityNotFoundException) {
        }
    }
}
