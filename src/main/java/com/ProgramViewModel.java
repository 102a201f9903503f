/*
 * Exposes a program load through two LiveData values, fed by IProgramRepo through the
 * ProgramLoadListener callbacks: update marks the state running and hands itself to the repo,
 * which reports back through onLoadSucceeded or onLoadFailed.
 */
package com;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.belrolia.radioSp21.data.LoadingState;
import ru.belrolia.radioSp21.repo.program.IProgramModel;
import ru.belrolia.radioSp21.repo.program.ProgramModel;

/**
 * The Program tab's rows and loading state. A failed load keeps the rows shown.
 */
public class ProgramViewModel extends ViewModel implements ProgramLoadListener {

    private final IProgramRepo repo;
    private final MutableLiveData<ProgramModel> programModel = new MutableLiveData<>();
    private final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();

    public ProgramViewModel(@NonNull IProgramRepo repo) {
        this.repo = repo;
    }

    public LiveData<ProgramModel> getProgramModel() {
        return programModel;
    }

    public LiveData<LoadingState> getLoadingState() {
        return loadingState;
    }

    public void update() {
        // LiveData.setValue must run on the main thread, so update and both callbacks must be
        // called there.
        loadingState.setValue(LoadingState.Companion.running());
        repo.getProgram(this);
    }

    @Override
    public void onLoadSucceeded(@NonNull LoadingState state, @NonNull IProgramModel model) {
        // The rows are set before the state, so an observer reacting to the finished state already
        // finds the new rows.
        programModel.setValue(new ProgramModel(model.getProgram()));
        loadingState.setValue(state);
    }

    @Override
    public void onLoadFailed(@NonNull LoadingState state, @NonNull IProgramModel model, @NonNull Throwable throwable) {
        loadingState.setValue(state);
    }
}
