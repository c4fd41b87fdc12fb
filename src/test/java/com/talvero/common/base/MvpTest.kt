/*
 * Checks presenter injection in the MVP base screens: a field marked InjectPresenter is filled
 * with an attached presenter whose view is the screen and whose model is a BaseModel, and it
 * detaches when the activity is destroyed; a fragment whose view is torn down and made again
 * through the back stack gets a new, attached presenter.
 */
package com.talvero.common.base

import androidx.fragment.app.Fragment
import com.talvero.common.base.baseModel.BaseModel
import com.talvero.common.base.presenter.BasePresenter
import com.talvero.common.base.view.BaseMvpActivity
import com.talvero.common.base.view.BaseMvpFragment
import com.talvero.common.base.view.MvpView
import com.talvero.common.databinding.DialogUpdateBinding
import com.talvero.common.databinding.LayoutTitleBinding
import com.talvero.common.interfaces.InjectPresenter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The smallest presenter the base screens can inject, typed on MvpView and BaseModel.
 */
class HostPresenter : BasePresenter<MvpView, BaseModel>()

/**
 * A host activity with a layout from the common module and one field to inject.
 */
class MvpHostActivity : BaseMvpActivity<DialogUpdateBinding>() {
    @InjectPresenter
    lateinit var presenter: HostPresenter
}

class MvpHostFragment : BaseMvpFragment<LayoutTitleBinding>() {
    @InjectPresenter
    lateinit var presenter: HostPresenter
}

@RunWith(RobolectricTestRunner::class)
class MvpTest {
    @Test
    fun anActivityGetsAnAttachedPresenterWithItsModelUntilItIsDestroyed() {
        val controller = Robolectric.buildActivity(MvpHostActivity::class.java).setup()
        val activity = controller.get()
        val presenter = activity.presenter
        assertTrue(presenter.isAttached())
        assertSame(activity, presenter.view)
        assertTrue(presenter.model is BaseModel)

        controller.destroy()
        assertFalse(presenter.isAttached())
        assertNull(presenter.view)
    }

    @Test
    fun aFragmentWhoseViewIsMadeAgainBindsAgain() {
        val activity = Robolectric.buildActivity(MvpHostActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val fragment = MvpHostFragment()
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = fragment.presenter
        assertTrue(first.isAttached())
        assertSame(fragment, first.view)
        // A non-null title view shows the fragment's binding was inflated along with the
        // injection.
        assertTrue(fragment.binding.title != null)

        // Replacing with addToBackStack keeps the fragment but destroys its view, which detaches
        // the first presenter.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fragments.executePendingTransactions()
        assertFalse(first.isAttached())

        // Popping makes the view again, and the fragment then holds a different presenter,
        // attached afresh.
        fragments.popBackStackImmediate()
        assertNotSame(first, fragment.presenter)
        assertTrue(fragment.presenter.isAttached())
    }
}
