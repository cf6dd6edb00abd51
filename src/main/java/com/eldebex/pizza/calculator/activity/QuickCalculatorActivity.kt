/*
 * Runs a four-step wizard for a quick pizza calculation, with sizes, types, participants and then
 * the result, each shown as a page of a ViewPager2. Swiping is turned off, so only the Next and
 * Previous buttons move between pages. Before the pages are built, init seeds one activity-scoped
 * CalculatorViewModel with fixed sizes, types and participants. That view model is backed by a
 * QuickDataManager. Pressing Next on the participants page calls calculate before the result page
 * appears. A page callback keeps the buttons, the progress indicator and the step text in step
 * with the current page.
 */
package com.eldebex.pizza.calculator.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.adapter.CarouselAdapter
import com.eldebex.pizza.calculator.database.manager.QuickDataManager
import com.eldebex.pizza.calculator.databinding.ActivityQuickCalculatorBinding
import com.eldebex.pizza.calculator.fragment.ParticipantFragment
import com.eldebex.pizza.calculator.fragment.ResultFragment
import com.eldebex.pizza.calculator.fragment.SizeFragment
import com.eldebex.pizza.calculator.fragment.TypeFragment
import com.eldebex.pizza.calculator.model.ParticipantModel
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModel
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModelFactory

class QuickCalculatorActivity : BaseActivity() {

    /**
     * The view model is created on first access of viewModel and kept in this activity's
     * viewModelStore, so it survives configuration changes. The factory supplies the application
     * and a new QuickDataManager.
     */
    private val viewModelDelegate =
        ViewModelLazy(
            CalculatorViewModel::class,
            { viewModelStore },
            { CalculatorViewModelFactory(application, QuickDataManager()) }
        )
    private val viewModel: CalculatorViewModel by viewModelDelegate

    /**
     * fragments and descriptions are parallel lists indexed by page position. They must keep the
     * same length and order, because onPageSelected reads descriptions[position].
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val descriptions: ArrayList<String> = ArrayList()

    private lateinit var binding: ActivityQuickCalculatorBinding
    private lateinit var carouselAdapter: CarouselAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuickCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonNext.setOnClickListener {
            // Index 2 is the participants page, the third fragment added in init. The calculation
            // therefore runs just before moving to index 3, the result page, and this index has to
            // change if the page order changes.
            if (binding.viewPager.currentItem == 2) {
                viewModel.calculate()
            }
            hideKeyboard()
            // The page callback disables Next on the last page, so this increment normally stays
            // within the four pages.
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
        binding.buttonPrevious.setOnClickListener {
            hideKeyboard()
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }

        init()
    }

    private fun init() {

        // All three sizes start enabled, with defaults of 35, 25 and 15 and slice counts of 8, 6
        // and 4.
        viewModel.setPizzaSizes(listOf(
            PizzaSizeModel(
                id = 2147483001,
                name = getString(R.string.big),
                size = 35,
                slices = 8,
                enabled = true,
                sizeMin = 15,
                sizeMax = 45,
                slicesMin = 4,
                slicesMax = 16
            ),
            PizzaSizeModel(
                id = 2147483002,
                name = getString(R.string.meduim),
                size = 25,
                slices = 6,
                enabled = true,
                sizeMin = 15,
                sizeMax = 45,
                slicesMin = 8,
                slicesMax = 16
            ),
            PizzaSizeModel(
                id = 2147483003,
                name = getString(R.string.small),
                size = 15,
                slices = 4,
                enabled = true,
                sizeMin = 15,
                sizeMax = 45,
                slicesMin = 8,
                slicesMax = 16
            ),
        ))

        // All six types start disabled.
        viewModel.setPizzaTypes(listOf(
            PizzaTypeModel(
                id = 2147483001,
                name = getString(R.string.pizza_meat),
                enabled = false
            ),
            PizzaTypeModel(
                id = 2147483002,
                name = getString(R.string.pizza_cheese),
                enabled = false
            ),
            PizzaTypeModel(
                id = 2147483003,
                name = getString(R.string.pizza_seafood),
                enabled = false
            ),
            PizzaTypeModel(
                id = 2147483004,
                name = getString(R.string.pizza_vegetable),
                enabled = false
            ),
            PizzaTypeModel(
                id = 2147483005,
                name = getString(R.string.pizza_pineapple),
                enabled = false
            ),
            PizzaTypeModel(
                id = 2147483006,
                name = getString(R.string.pizza_other),
                enabled = false
            ),
        ))

        // Three enabled participants are created, each named with the eater string plus a number
        // from 1 to 3.
        viewModel.setParticipants(listOf(
            ParticipantModel(
                name = getString(R.string.eater) + " 1",
                enabled = true
            ),
            ParticipantModel(
                name = getString(R.string.eater) + " 2",
                enabled = true
            ),
            ParticipantModel(
                name = getString(R.string.eater) + " 3",
                enabled = true
            ),
        ))

        // The order in which fragments are added fixes page indices 0 to 3, which the Next handler
        // and the descriptions list rely on.
        fragments.add(SizeFragment.newInstance(false))
        fragments.add(TypeFragment.newInstance(false))
        fragments.add(ParticipantFragment())
        fragments.add(ResultFragment())

        descriptions.add(getString(R.string.step_sizes))
        descriptions.add(getString(R.string.step_types))
        descriptions.add(getString(R.string.step_participants))
        descriptions.add(getString(R.string.step_finish))

        carouselAdapter = CarouselAdapter(this@QuickCalculatorActivity, fragments)
        binding.viewPager.apply {
            // With swiping off, calculate can only be reached through the Next button on the
            // participants page.
            isUserInputEnabled = false
            adapter = carouselAdapter
            // Pages up to two positions away from the current one are kept created.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With four pages, position 0 disables Previous, position 3 (itemCount − 1)
                    // disables Next, and positions 1 and 2 enable both buttons.
                    if (position == 0) {
                        binding.buttonPrevious.isEnabled = false
                        binding.buttonNext.isEnabled = true
                    } else if (position == carouselAdapter.itemCount - 1) {
                        binding.buttonPrevious.isEnabled = true
                        binding.buttonNext.isEnabled = false
                    } else {
                        binding.buttonPrevious.isEnabled = true
                        binding.buttonNext.isEnabled = true
                    }

                    // The progress step count is one-based, so position 2 shows step 3.
                    binding.progress.step(position + 1)
                    binding.textViewDescription.text = descriptions[position]
                }
            })
            currentItem = 0
        }
    }

    /**
     * Hides the soft keyboard using the content view's window token. It is called before each page
     * change so a keyboard opened on one page does not stay over the next.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
    }
}
