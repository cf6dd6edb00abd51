/*
 * Eaters page: the add button asks the shared view model to add an eater under the localized
 * default name. Each list the view model emits is prepared by it before the adapter shows it.
 */
package com.eldebex.pizza.calculator.fragment

import android.os.Bundle
import android.view.View
import com.eldebex.pizza.calculator.R
import com.eldebex.pizza.calculator.adapter.ParticipantAdapter
import com.eldebex.pizza.calculator.model.ParticipantModel

class ParticipantFragment : PageFragment<ParticipantModel>() {
    private lateinit var adapter: ParticipantAdapter

    /**
     * The adapter starts empty and is kept, since show later updates it in place.
     */
    override fun createAdapter() = ParticipantAdapter(requireContext(), listOf()).also { adapter = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonAdd.setOnClickListener { viewModel.addParticipant(getString(R.string.eater)) }
    }

    override fun data() = viewModel.participants()

    /**
     * Each eater gets a count for every pizza type, so its seek bars show once that is done.
     */
    override fun show(items: List<ParticipantModel>) {
        val prepared = viewModel.prepareParticipants(items)
        afterViewModelWork { adapter.update(prepared) }
    }
}
