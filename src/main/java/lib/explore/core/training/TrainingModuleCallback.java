package lib.explore.core.training;

import java.util.List;

/** The host's callback for the "my training" module. */
public class TrainingModuleCallback {
    /** Lists the user's trainings and opens them; the module is shown only with one. */
    public TrainingListener trainingListener;

    /** One of the user's trainings. */
    public static class TrainingItem {
    }

    public interface TrainingListener {
        List<TrainingItem> getTrainingList();

        void onAddTrainingClick();

        void onTrainingClick(TrainingItem item);
    }
}
