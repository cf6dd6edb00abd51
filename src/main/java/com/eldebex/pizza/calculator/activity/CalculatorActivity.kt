/*
 * Drives a five-step pizza calculator wizard in a ViewPager2: pizzerias, sizes, types,
 * participants, then the result. The fragments and descriptions lists are filled in the same
 * order, so a page's position indexes both. Swiping is disabled, so pages change only through the
 * Previous/Next buttons or by selecting a pizzeria. Add and edit actions from the list fragments
 * open dialogs whose save goes to the view model, while deletes go to the view model directly.
 * Pressing Next on the participant page runs the calculation before the result page is shown.
 */
package com.eldebex.pizza.calculator.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.adapter.CarouselAdapter
import com.eldebex.pizza.calculator.database.manager.DataManager
import com.eldebex.pizza.calculator.databinding.ActivityCalculatorBinding
import com.eldebex.pizza.calculator.dialog.PizzaSizeDialog
import com.eldebex.pizza.calculator.dialog.PizzaTypeDialog
import com.eldebex.pizza.calculator.dialog.PizzeriaDialog
import com.eldebex.pizza.calculator.domain.App
import com.eldebex.pizza.calculator.fragment.ParticipantFragment
import com.eldebex.pizza.calculator.fragment.PizzeriaFragment
import com.eldebex.pizza.calculator.fragment.ResultFragment
import com.eldebex.pizza.calculator.fragment.SizeFragment
import com.eldebex.pizza.calculator.fragment.TypeFragment
import com.eldebex.pizza.calculator.model.ParticipantModel
import com.eldebex.pizza.calculator.model.PizzaSizeModel
import com.eldebex.pizza.calculator.model.PizzaTypeModel
import com.eldebex.pizza.calculator.model.PizzeriaModel
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModel
import com.eldebex.pizza.calculator.viewModel.CalculatorViewModelFactory

/**
 * Pizza calculator activity
 */
class CalculatorActivity : BaseActivity() {
    /**
     * The factory gets a DataManager built from the three repositories held by the application
     * object, so the application class must be App or the casts throw.
     */
    private val viewModel: CalculatorViewModel by viewModels {
        CalculatorViewModelFactory(
            application,
            DataManager(
                (application as App).pizzeriaRepository,
                (application as App).pizzaSizeRepository,
                (application as App).pizzaTypeRepository
            )
        )
    }
    private lateinit var binding: ActivityCalculatorBinding
    /**
     * Pages in wizard order, handed to CarouselAdapter; the order here fixes the hard-coded index
     * 3 used by the Next button.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Step captions, one per fragment at the same index; onPageSelected reads
     * descriptions[position], so the two lists must stay the same length.
     */
    private val descriptions = ArrayList<String>()
    private lateinit var carouselAdapter: CarouselAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonNext.setOnClickListener {
            // Index 3 is the participant page, the fourth page added in init, so the result is
            // calculated before moving to the result page at index 4; reordering the fragments
            // means changing this number.
            if (binding.viewPager.currentItem == 3) {
                viewModel.calculate()
            }
            hideKeyboard()
            // No bounds check here: the page callback disables Next on the first and last pages.
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }
        binding.buttonPrevious.setOnClickListener {
            hideKeyboard()
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }

        init()
    }

    private fun init() {
        // Seeds three default participants, labelled with the eater string plus a number, e.g.
        // "<eater> 1", all passed true.
        viewModel.setParticipants(listOf(
            ParticipantModel("${getString(R.string.eater)} 1", true),
            ParticipantModel("${getString(R.string.eater)} 2", true),
            ParticipantModel("${getString(R.string.eater)} 3", true)
        ))

        // Fragments
        val pizzeriaFragment = PizzeriaFragment()
        pizzeriaFragment.listener = object : PizzeriaFragment.ItemListener {
            override fun onAdd() {
                // Adding reuses the edit dialog, starting from a blank model with id 0 and empty
                // texts.
                editPizzeria(PizzeriaModel(0, "", ""))
            }

            override fun onSelect(item: PizzeriaModel) {
                viewModel.setPizzeria(item)
                // Choosing a pizzeria stores it and moves to the sizes page; on page 0 this is the
                // only way forward, since Next is disabled there.
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }

            override fun onEdit(item: PizzeriaModel) {
                editPizzeria(item)
            }

            override fun onDelete(item: PizzeriaModel) {
                viewModel.deletePizzeria(item)
            }

        }
        fragments.add(pizzeriaFragment)

        val sizeFragment = SizeFragment.newInstance(true)

        sizeFragment.listener = object : SizeFragment.ItemListener {
            override fun onAdd() {
                // Adding a size opens the edit dialog prefilled with these default field values.
                editPizzaSize(PizzaSizeModel(0, "", 35, 10, true, null))
            }

            override fun onEdit(item: PizzaSizeModel) {
                editPizzaSize(item)
            }

            override fun onDelete(item: PizzaSizeModel) {
                viewModel.deletePizzaSize(item)
            }
        }
        fragments.add(sizeFragment)

        val typeFragment = TypeFragment.newInstance(true)
        typeFragment.listener = object : TypeFragment.ItemListener {
            override fun onAdd() {
                editPizzaType(PizzaTypeModel(0, "", true, null))
            }

            override fun onEdit(item: PizzaTypeModel) {
                editPizzaType(item)
            }

            override fun onDelete(item: PizzaTypeModel) {
                viewModel.deletePizzaType(item)
            }
        }
        fragments.add(typeFragment)

        fragments.add(ParticipantFragment())
        fragments.add(ResultFragment())

        // Descriptions
        descriptions.add(getString(R.string.step_pizzerias))
        descriptions.add(getString(R.string.step_sizes))
        descriptions.add(getString(R.string.step_types))
        descriptions.add(getString(R.string.step_participants))
        descriptions.add(getString(R.string.step_finish))

        // view pager
        carouselAdapter = CarouselAdapter(this, fragments)
        // Stops swiping, so users cannot skip past the Next button and its calculate call.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = carouselAdapter
        // Keeps up to two pages on each side of the current one alive, so neighbouring steps are
        // not recreated on every move.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // First page: both buttons are off. Last page (position 4 of the 5 items): only
                // Previous is on. Any other page: both are on.
                if (position == 0) {
                    binding.buttonPrevious.isEnabled = false
                    binding.buttonNext.isEnabled = false
                } else if (position == carouselAdapter.itemCount - 1) {
                    binding.buttonPrevious.isEnabled = true
                    binding.buttonNext.isEnabled = false
                } else {
                    binding.buttonPrevious.isEnabled = true
                    binding.buttonNext.isEnabled = true
                }
                // The progress indicator is 1-based, so position 0 shows step 1 and position 4
                // shows step 5.
                binding.progress.step(position+1)
                binding.textViewDescription.text = descriptions[position]
            }
        })
        // Starts the wizard on the pizzeria step.
        binding.viewPager.currentItem = 0
    }

    /**
     * Hides keyboard
     */
    private fun hideKeyboard() {
        // The soft keyboard is closed before each page change, so it does not stay open over the
        // next step.
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Use the content view's window token
        val view =
            findViewById<View>(android.R.id.content)
        // Passing the content view's window token hides the keyboard for whatever field in the
        // window holds focus; flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Edit selected pizzeria settings.
     * @param pizzeria selected pizzeria
     */
    private fun editPizzeria(pizzeria: PizzeriaModel) {
        // The same dialog serves new and existing pizzerias; only a save through the listener
        // reaches the view model.
        val dialog = PizzeriaDialog.newInstance(pizzeria)
        dialog.setListener(object : PizzeriaDialog.ItemListener {
            override fun onSave(item: PizzeriaModel) {
                viewModel.savePizzeria(item)
            }
        })
        // All three edit dialogs are shown under the same fragment tag, "dialog".
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Edit selected pizza size settings.
     * @param size selected size
     */
    private fun editPizzaSize(size: PizzaSizeModel) {
        val dialog = PizzaSizeDialog.newInstance(size)
        dialog.setListener(object : PizzaSizeDialog.ItemListener {
            override fun onSave(item: PizzaSizeModel) {
                // Saving forwards the edited size to the view model, the same path used for both
                // new and existing sizes.
                viewModel.savePizzaSize(item)
            }
        })
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Edit selected pizza type settings.
     * @param type selected pizza type
     */
    private fun editPizzaType(type: PizzaTypeModel) {
        val dialog = PizzaTypeDialog.newInstance(type)
        dialog.setListener(object : PizzaTypeDialog.ItemListener {
            override fun onSave(item: PizzaTypeModel) {
                // Saving forwards the edited pizza type to the view model, for both new and
                // existing types.
                viewModel.savePizzaType(item)
            }
        })
        dialog.show(supportFragmentManager, "dialog")
    }
}
